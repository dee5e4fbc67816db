/*
 * Posts paged video list and metadata requests to the inherited handler, so the remote API calls
 * run on the handler's thread. Each task receives this manager as both owner and ErrorCallback,
 * and the caller's callback as both tc and the holder of the result.
 */
package renterix.me.player.manager;

import android.content.Context;

import jsonrpc.api.call.model.VidOnMeMode;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.DetailCallback;
import renterix.me.player.api.callback.ErrorCallback;

public final class VideoListManager extends AbstractManager implements ErrorCallback, DetailCallback {

    public VideoListManager(Context context) {
        super(context);
    }

    @Override
    public void getVideoList(Callback<jsonrpc.api.result.PageResult> callback, int start, int end) {
        // The start and end values reach getPrivateVideos unchanged, with the list sorted by file
        // in ascending order inside the task.
        final GetVideoListTask runnable = new GetVideoListTask(this, this, callback, start, end, callback);

        handler.post(runnable);
    }

    @Override
    public void getMetaData(Callback<VidOnMeMode.MetaData> callback, String path) {
        // This is the same remote getMetaData call as in PlayManager, but the owner passed along
        // is this VideoListManager.
        final GetVideoMetaDataTask runnable = new GetVideoMetaDataTask(this, this, callback, path, callback);

        handler.post(runnable);
    }

}
