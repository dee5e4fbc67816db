/*
 * Turns each movie request into a task object and posts it to the manager's Handler, so the call
 * returns at once and the work runs on the manager thread. The manager passes itself as the task's
 * owner and as its ErrorCallback. The caller's Callback is passed twice: as the callback for
 * BaseTask and as the object whose value the task fills. The Handler is supplied through
 * setHandler, by ManagerHub's thread for this class.
 */
package renterix.me.player.manager;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode;
import jsonrpc.api.call.model.VideoModel;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.api.callback.MovieCallback;
import renterix.me.player.model.MediaItem;

public final class MovieManager extends AbstractManager implements ErrorCallback, MovieCallback {
	public MovieManager(Context context) {
		super(context);
	}

	@Override
	public final void refresh(Callback<Boolean> callback) {
		this.handler.post(new ClearStoreTask(this, this, callback, callback));
	}

	@Override
	public final void fetchMovie(Callback<VideoModel.MovieDetail> callback, int id) {
		this.handler.post(new MovieDetailTask(this, this, callback, id, callback));
	}

	@Override
	public final void search(Callback<jsonrpc.api.result.MovieListResult> callback, Bundle extras, int page, int count) {
		this.handler.post(new MovieListTask(this, this, callback, extras, page, count, callback));
	}

	@Override
	public final void fetchByName(Callback<MediaItem> callback, String name) {
		// Posts a PosterCacheTask that looks up one item by name.
		this.handler.post(new PosterCacheTask(this, this, callback, name, callback));
	}

	@Override
	public final void syncPaths(Callback<List<MediaItem>> callback, List<String> paths, boolean recursive) {
		// The posted task first calls markFolderEmpty for each path, then refetches the video list
		// with refreshVideos(false, recursive). The caller therefore receives the full refreshed
		// list, not only the given paths.
		this.handler.post(new SyncPathsTask(this, this, callback, paths, callback, recursive));
	}

	@Override
	public final void updateItem(Callback<MediaItem> callback, MediaItem item) {
		this.handler.post(new MediaItemTask(this, this, callback, item, callback));
	}

	@Override
	public final void fetchList(Callback<List<MediaItem>> callback, boolean firstFlag, boolean secondFlag) {
		// Both flags go unchanged to refreshVideos inside FetchPagedTask.
		this.handler.post(new FetchPagedTask(this, this, callback, firstFlag, secondFlag, callback));
	}

	@Override
	public final void fetchMetaData(Callback<VidOnMeMode.MetaData> callback, String name) {
		this.handler.post(new FetchMetaDataTask(this, this, callback, name, callback));
	}

	@Override
	public final void removeItem(Callback<MediaItem> callback, MediaItem item) {
		// Removal is handled by an ItemRefreshTask that receives the item.
		this.handler.post(new ItemRefreshTask(this, this, callback, item, callback));
	}
}
