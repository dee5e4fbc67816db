/*
 * Turns detail and track requests into tasks and posts them to the inherited handler, so the
 * lookups run on that handler's looper thread instead of the caller's. Each task receives this
 * manager twice: once as the owner that supplies the APIs, and once as its ErrorCallback.
 */
package renterix.me.player.manager;

import android.content.Context;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.api.callback.SeasonCallback;
import renterix.me.player.detail.VideoLists;
import renterix.me.player.model.MediaItem;

public final class DetailManager extends AbstractManager implements ErrorCallback, SeasonCallback {

    public DetailManager(Context context) {
        super(context);
    }

    @Override
    public void getDetail(Callback<VideoLists> callback, String path) {
        // The caller's callback is passed twice: first as the task's tc argument to BaseTask, then
        // as the object whose value field execute fills in.
        final GetDetailTask runnable = new GetDetailTask(this, this, callback, path, callback);

        // post returns immediately. The result only appears in callback.value after the task has
        // run on the handler's thread.
        handler.post(runnable);
    }

    @Override
    public void getTracks(Callback<List<MediaItem>> callback, String tvshowAddr, boolean tracksRecursive) {
        // tvshowAddr and tracksRecursive reach GetVariantsInFolder unchanged, since GetTracksTask
        // hands them straight to getVideosInFolder.
        final GetTracksTask runnable = new GetTracksTask(this, this, callback,
                tvshowAddr, tracksRecursive, callback);

        handler.post(runnable);
    }

}
