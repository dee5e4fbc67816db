package renterix.me.player.api.callback;

import android.os.Bundle;

import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode.MetaData;
import jsonrpc.api.call.model.VideoModel.MovieDetail;
import jsonrpc.api.result.MovieListResult;
import renterix.me.player.model.MediaItem;

public interface MovieCallback extends ArtworkCallback {
    /**
     * Details are fetched by an int id, while fetchMetaData takes its id as a String.
     */
    void fetchMovie(final Callback<MovieDetail> callback, final int id);

    /**
     * Pages by page number, whereas EpisodeCallback.search takes an offset.
     */
    void search(final Callback<MovieListResult> callback, final Bundle data, final int page, final int limit);

    void updateItem(final Callback<MediaItem> callback,final  MediaItem item);

    /**
     * 获取指定路径下MediaItem信息
     * @param callback
     * @param path
     */
    void fetchByName(final Callback<MediaItem> callback, final String path);

    /**
     * Takes several paths and returns all matching items through a single callback.
     */
    void syncPaths(final Callback<List<MediaItem>> callback, final  List<String> path, final boolean isSearch);

    void fetchList(final Callback<List<MediaItem>> callback, final boolean isSearch,
                final boolean isBool);

	void fetchMetaData(final Callback<MetaData> callback, final String id);

    void removeItem(final Callback<MediaItem> callback, final MediaItem item);

    void refresh(Callback<Boolean> callback);
}
