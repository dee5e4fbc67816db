/*
 * Posted by VideoListManager.getMetaData. It asks the remote API for a path's MetaData and stores
 * it as the callback's result. The logic is the same as GetMetaDataTask, but the owner type here
 * is VideoListManager.
 */
package renterix.me.player.manager;

import jsonrpc.api.call.model.VidOnMeMode;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

final class GetVideoMetaDataTask extends BaseTask<VidOnMeMode.MetaData> {

    final VideoListManager owner;
    final String path;
    final Callback callback;

    GetVideoMetaDataTask(VideoListManager manager, ErrorCallback cb, Callback tc,
                         String path, Callback callback) {
        super(cb, tc);
        owner = manager;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // The owning VideoListManager is passed to getMetaData along with the path.
        callback.value = owner.getRemoteApi().getMetaData(owner, path);
    }

}
