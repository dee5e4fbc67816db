/*
 * Passes a video file to the source store's addItem for NetMediaManager.clearMark, then reports
 * false in the result callback, running on the manager's looper thread.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.VideoFile;

final class MarkClearTask extends BaseTask<Boolean> {
    final NetMediaManager owner;
    final VideoFile file;
    final Callback<Boolean> result;

    MarkClearTask(NetMediaManager manager, ErrorCallback errorCallback,
                  Callback<Boolean> finalCallback, VideoFile videoFile, Callback<Boolean> callback) {
        super(errorCallback, finalCallback);
        this.owner = manager;
        this.file = videoFile;
        this.result = callback;
    }

    @Override
    public final void execute() {
        this.owner.getSourceStore().addItem(this.file);
        // false is reported whenever addItem returns; the store call's own outcome is not
        // examined.
        this.result.value = false;
    }
}
