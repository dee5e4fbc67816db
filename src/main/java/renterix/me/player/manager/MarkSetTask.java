/*
 * Updates a video file in the manager's source store for NetMediaManager.setMark and reports true
 * in the result callback after updateItem returns, running on the manager's looper thread.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.VideoFile;

final class MarkSetTask extends BaseTask<Boolean> {
    final NetMediaManager owner;
    final VideoFile file;
    final Callback<Boolean> result;

    MarkSetTask(NetMediaManager manager, ErrorCallback errorCallback, Callback<Boolean> finalCallback, VideoFile videoFile,
                Callback<Boolean> booleanCallback) {
        super(errorCallback, finalCallback);
        this.owner = manager;
        this.file = videoFile;
        this.result = booleanCallback;
    }

    @Override
    public final void execute() {
        this.owner.getSourceStore().updateItem(this.file);
        // The value is constant; updateItem's outcome is not read, and an exception there skips
        // this line.
        this.result.value = true;
    }
}
