/*
 * Posted by PlayManager.getMetaData. It asks the owner's remote API for a path's MetaData and
 * stores it as the callback's result. The same call is made by GetVideoMetaDataTask for
 * VideoListManager.
 */
package renterix.me.player.manager;

import jsonrpc.api.call.model.VidOnMeMode;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

final class GetMetaDataTask extends BaseTask<VidOnMeMode.MetaData> {

    final PlayManager owner;
    final String path;
    final Callback callback;

    GetMetaDataTask(PlayManager manager, ErrorCallback cb, Callback tc,
                    String path, Callback callback) {
        super(cb, tc);
        owner = manager;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // The owner is passed to getMetaData together with the path.
        callback.value = owner.getRemoteApi().getMetaData(owner, path);
    }

}
