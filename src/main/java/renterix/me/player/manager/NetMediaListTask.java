/*
 * Reads all video files from the manager's source store for NetMediaManager.listAll and stores the
 * list, as returned, in the result callback. It runs on the manager's looper thread, and the same
 * callback also serves as the final callback.
 */
package renterix.me.player.manager;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.VideoFile;

final class NetMediaListTask extends BaseTask<List<VideoFile>> {
    final NetMediaManager owner;
    final Callback<List<VideoFile>> result;

    NetMediaListTask(NetMediaManager manager, ErrorCallback errorCallback, Callback<List<VideoFile>> finalCallback,
            Callback<List<VideoFile>> result2) {
        super(errorCallback, finalCallback);
        this.owner = manager;
        this.result = result2;
    }

    @Override
    public final void execute() {
        List<VideoFile> list = this.owner.getSourceStore().listItems();
        this.result.value = list;
    }
}
