/*
 * Deletes a video file from the manager's source store for NetMediaManager.removeMark and reports
 * false in the result callback after deleteItem returns, running on the manager's looper thread.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.VideoFile;

final class MarkRemoveTask extends BaseTask<Boolean> {
    final NetMediaManager owner;
    final VideoFile file;
    final Callback<Boolean> result;

    MarkRemoveTask(NetMediaManager manager, ErrorCallback errorCallback,
                   Callback<Boolean> finalCallback, VideoFile videoFile, Callback<Boolean> booleanCallback) {
        super(errorCallback, finalCallback);
        this.owner = manager;
        this.file = videoFile;
        this.result = booleanCallback;
    }

    @Override
    public final void execute() {
        this.owner.getSourceStore().deleteItem(this.file);
        // The false is constant, not a result of deleteItem; an exception from the store skips
        // this assignment.
        this.result.value = false;
    }
}
