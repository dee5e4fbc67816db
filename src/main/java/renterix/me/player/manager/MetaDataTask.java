/*
 * Fetches metadata for a path and a name through the manager's remote API and stores it in the
 * result callback, running on NetMediaManager's looper thread.
 */
package renterix.me.player.manager;

import jsonrpc.api.call.model.VidOnMeMode;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

final class MetaDataTask extends BaseTask<VidOnMeMode.MetaData> {
    final NetMediaManager owner;
    final String path;
    final String name;
    final Callback<VidOnMeMode.MetaData> result;

    /**
     * NetMediaManager.getMetaData passes its key and value arguments as str and str2, in that
     * order, so they become path and name.
     */
    MetaDataTask(NetMediaManager manager, ErrorCallback errorCallback, Callback<VidOnMeMode.MetaData> finalCallback, String str, String str2,
                 Callback<VidOnMeMode.MetaData> result2) {
        super(errorCallback, finalCallback);
        this.owner = manager;
        this.path = str;
        this.name = str2;
        this.result = result2;
    }

    @Override
    public final void execute() {
        VidOnMeMode.MetaData metaData = this.owner.getRemoteApi().getMetaDataForPath(this.owner, this.path, this.name);
        this.result.value = metaData;
    }
}
