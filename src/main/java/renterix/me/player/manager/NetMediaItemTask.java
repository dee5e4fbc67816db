/*
 * Looks up one video file by name in the manager's source store and stores it in the result
 * callback, for NetMediaManager.getItem.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.VideoFile;

final class NetMediaItemTask extends BaseTask<VideoFile> {
    final NetMediaManager owner;
    final String name;
    final Callback<VideoFile> result;

    NetMediaItemTask(NetMediaManager manager, ErrorCallback errorCallback, Callback<VideoFile> finalCallback, Callback<VideoFile> result2, String str) {
        super(errorCallback, finalCallback);
        this.owner = manager;
        this.result = result2;
        this.name = str;
    }

    @Override
    public final void execute() {
        // getItem's mark argument is used as the lookup name.
        this.result.value = this.owner.getSourceStore().getItem(this.name);
    }
}
