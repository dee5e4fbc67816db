/*
 * Saves a video file through the manager's source store for NetMediaManager.addMark and reports
 * true in the result callback once saveItem returns, running on the manager's looper thread.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.VideoFile;

final class MarkAddTask extends BaseTask<Boolean> {
    final NetMediaManager owner;
    final VideoFile file;
    final Callback<Boolean> result;

    MarkAddTask(NetMediaManager manager, ErrorCallback errorCallback, Callback<Boolean> finalCallback, VideoFile videoFile,
                Callback<Boolean> booleanCallback) {
        super(errorCallback, finalCallback);
        this.owner = manager;
        this.file = videoFile;
        this.result = booleanCallback;
    }

    @Override
    public final void execute() {
        this.owner.getSourceStore().saveItem(this.file);
        // The reported value is fixed; it is not taken from saveItem, and an exception there skips
        // this line.
        this.result.value = true;
    }
}
