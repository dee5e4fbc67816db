/*
 * Shared base for the managers. It holds the Context used to reach ApiRegistry, the Handler the
 * subclass posts its tasks to, and a TaskCallback that receives results. Because it is the
 * ErrorCallback handed to tasks, onError and onFinish forward to that TaskCallback when one is
 * set. Bitmap requests can go to three tiers: memory through MemCacheThread, disk through
 * DiskCacheThread and download through BitmapLoadThread. The protected accessors each return one
 * ApiRegistry service for the stored context.
 */
package renterix.me.player.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import renterix.me.player.api.CacheManager;
import renterix.me.player.api.DownloadTaskManager;
import renterix.me.player.api.EpisodeProvider;
import renterix.me.player.api.FileListProvider;
import renterix.me.player.api.ImageProvider;
import renterix.me.player.api.ListingLoader;
import renterix.me.player.api.MediaListService;
import renterix.me.player.api.MediaRepository;
import renterix.me.player.api.MetadataProvider;
import renterix.me.player.api.MovieProvider;
import renterix.me.player.api.PlayerInfoProvider;
import renterix.me.player.api.SettingsStore;
import renterix.me.player.api.SortedNameProvider;
import renterix.me.player.api.SourceStore;
import renterix.me.player.api.TvShowProvider;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.api.controller.TaskCallback;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.model.ArtworkSource;
import renterix.me.player.util.AppLog;

public abstract class AbstractManager implements ErrorCallback {

	protected Context context;
	
	/**
	 * Not created here. setHandler must be called before loadBitmap, loadBitmapByType or any
	 * subclass method that posts, or the post throws a NullPointerException.
	 */
	protected Handler handler;
	
	/**
	 * May stay null; onError and onFinish then only log.
	 */
	protected TaskCallback callback;
	
	public AbstractManager(final Context paramContext) {
		this.context = paramContext;
	}
	
	protected final MediaRepository getServerApi() {
		return ApiRegistry.getFolderApi(this.context);
	}
	
	public final void setHandler(Handler handler) {
		this.handler = handler;

	}
	
	public final void setCallback(TaskCallback callback) {
		this.callback = callback;

	}
	
	@Override
	public final void onError(Exception e) {
		AppLog.info("AbstractManager", "onError"+callback);
		if (this.callback != null)
		this.callback.onError(e);
		
	}

	@Override
	public final void onFinish(Callback<?> callback) {
		AppLog.info("AbstractManager", "onFinish"+this.callback);
		if (this.callback != null)
		this.callback.onRun(callback);
		
	}

	public final void loadBitmap(Callback<Bitmap> callback, ArtworkSource item, Context context) {
		// Posts the task rather than running it inline, so the load starts on the handler's
		// thread, not the caller's.
		handler.post(new BitmapLoadTask2(this, callback, item, context));

	}
	

	public final void loadBitmapByType(Callback<Bitmap> callback, ArtworkSource item,
			Context context, String type) {
		handler.post(new ThumbnailRunnable(this, item, callback, context, type));

	}
	
	/**
	 * Returns null when the item is not in the memory cache, and may also return null where
	 * decodeBitmap stored a null entry.
	 */
	public final Bitmap getCachedBitmap(ArtworkSource item) {
		if (MemCacheThread.isCached(item)) {
			return MemCacheThread.getCachedBitmap(item);
		}
		
		return null;
	}
	
	public final boolean hasCachedBitmap(ArtworkSource item) {
		return MemCacheThread.isCached(item);
	}
	
	/**
	 * 从内存中获取bitmap
	 */
	protected final void loadFromMemory(Callback<Bitmap> callback,
			ArtworkSource item, Context context, String type) {
		// When there is no memory-cache singleton, nothing loads and no callback is reached.
		MemCacheThread memCacheThread = MemCacheThread.getInstance();
		if (memCacheThread != null)
			memCacheThread.loadBitmap(new ThumbnailLoader(this, item, callback,
					context, type), item, this.callback);

	}

	/**
	 * 从磁盘中获取bitmap
	 */
	protected final void loadFromDisk(Callback<Bitmap> callback,
			ArtworkSource item, Context context, String type) {

		// Follows the same rule as loadFromMemory: without a disk-cache singleton there is no load
		// and no callback.
		DiskCacheThread diskCacheThread = DiskCacheThread.getInstance();
		if (diskCacheThread != null)
			diskCacheThread.loadFromDisk(new ThumbnailTask(this, item,
					callback, context, type), item, this.callback);

	}
	
	protected final void downloadBitmap(Callback<Bitmap> callback, ArtworkSource item,
			Context context, String type) {
		BitmapLoadThread downloadThread = BitmapLoadThread.getInstance();
		AppLog.info("AbstractManager", "downloadThread"+downloadThread);
		if (downloadThread != null)
			downloadThread.enqueue(new BitmapCallback(this, callback), item, this.callback, this, context, type);

	}
	
	/**
	 * The accessor names differ from the ApiRegistry methods they call, so go by the return type
	 * and the registry call. For example, getPosterApi returns the SortedNameProvider from
	 * getSourceApi.
	 */
	protected final SortedNameProvider getPosterApi() {
		return ApiRegistry.getSourceApi(this.context);
	}

	protected final PlayerInfoProvider getInfoApi() {
		return ApiRegistry.getTagApi(this.context);
	}

	protected final FileListProvider getFileApi() {
		return ApiRegistry.getSettingsApi(this.context);
	}

	protected final MovieProvider getRemoteApi() {
		return ApiRegistry.getHistoryApi(this.context);
	}
	
	protected final ImageProvider getMovieApi() {
		return ApiRegistry.getLibrary(this.context);
	}

	protected final MediaListService getPlayerApi() {
		return ApiRegistry.getFolderStore(this.context);
	}

	protected final MetadataProvider getMediaApi() {
		return ApiRegistry.getUserApi(this.context);
	}

	protected final DownloadTaskManager getDetailApi() {
		return ApiRegistry.getStreamApi(this.context);
	}

	protected final EpisodeProvider getActorApi() {
		return ApiRegistry.getPlaylistApi(this.context);
	}

	protected final ListingLoader getSearchApi() {
		return ApiRegistry.getFavoriteApi(this.context);
	}

	protected final CacheManager getSubtitleApi() {
		return ApiRegistry.getMediaApi(this.context);
	}
	
	protected final SettingsStore getLibraryApi() {
		return ApiRegistry.getMetaApi(this.context);
	}
	
	protected final SourceStore getSourceStore() {
		return ApiRegistry.getUserStoreApi(this.context);
	}

	protected final TvShowProvider getPlaylistApi() {
		return ApiRegistry.getSearchApi(this.context);
	}

	/**
	 * Makes the same ApiRegistry.getSettingsApi call as getFileApi; FileListTask and
	 * SortedListTask use this one.
	 */
	protected final FileListProvider getSeriesApi() {
		return ApiRegistry.getSettingsApi(this.context);
	}
	
}
