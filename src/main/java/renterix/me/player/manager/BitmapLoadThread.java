/*
 * Background looper thread for bitmap loads, kept as a lazily started singleton. enqueue posts a
 * BitmapLoadTask to this thread's handler. When no cache holds the item, that task calls
 * decodeBitmap, which picks a loader and cache flags from the type string, stores the bitmap on
 * disk and/or in memory, sets callback.value and calls deliverResult. quit2 stops the looper and
 * clears the singleton, so the next getInstance starts a new thread.
 */
package renterix.me.player.manager;

import android.content.Context;
import android.graphics.Bitmap;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.api.controller.TaskCallback;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.error.NetworkException;
import renterix.me.player.model.ArtworkSource;
import renterix.me.player.util.NetworkUtils;
import renterix.me.player.util.ThumbnailCache;

public final class BitmapLoadThread extends LooperThread {
	/**
	 * Read and written only inside the synchronized getInstance and quit2.
	 */
	protected static BitmapLoadThread instance;

	protected BitmapLoadThread() {
		super("DownloadThread");
	}

	/**
	 * The parameter named callback is the ErrorCallback; callback1 is the Bitmap callback that
	 * receives the value.
	 */
	public final void enqueue(Callback<Bitmap> callback1, ArtworkSource item,
			TaskCallback controller, ErrorCallback callback, Context context,
			String type) {

		this.handler.post(new BitmapLoadTask(this, item, callback1, controller,
				context, callback, type));
	}

	/**
	 * Returns true only when a bitmap was loaded. memory is the caller's default for memory
	 * caching: "local_video", "local_pic", "poster", "actorPic" and unknown types keep it, and the
	 * other types overwrite it. Example: "server_pic" checks the network, loads a thumbnail, and
	 * saves it both to disk and to memory.
	 */
	public static boolean decodeBitmap(Callback<Bitmap> callback, ArtworkSource item,
			TaskCallback controller,
			Context context, String type, boolean memory) {
		Bitmap bitmap = null;
		boolean disk = false;
		boolean bool = false;
		try {
			// Both "poster" and "actorPic" take the library branch below.
			boolean actorPic = "poster".equals(type);
			actorPic = actorPic || "actorPic".equals(type);

			if (!actorPic) {
				if ("local_video".equals(type)) {
					bitmap = ApiRegistry.getHistoryApi(context).loadThumbnail(
							item);
				} else if ("local_pic".equals(type)) {
					bitmap = ApiRegistry.getPictureApi(context).loadThumbnail(
							item);
					disk = false;
				} else if ("local_pic_HD".equals(type)) {
					bitmap = ApiRegistry.getPictureApi(context)
							.loadPoster(item);
					// The HD types are never kept in memory or saved through ThumbnailCache. The
					// server and vidonme HD variants are saved through DiskCacheThread instead.
					memory = false;
					disk = false;
				} else if ("server_pic".equals(type)) {
					NetworkUtils.requireNetwork(context);
					bitmap = ApiRegistry.getThumbnailApi(context).loadThumbnail(
							item);
					memory = true;
					disk = true;
				} else if ("server_pic_HD".equals(type)) {
					NetworkUtils.requireNetwork(context);
					bitmap = ApiRegistry.getThumbnailApi(context)
							.loadPoster(item);
					memory = false;
					disk = false;
					DiskCacheThread diskCacheThread = DiskCacheThread
							.getInstance();
					if (diskCacheThread != null)
						diskCacheThread.saveBitmap(item, bitmap);
				} else if ("vidonme_pic".equals(type)) {
					NetworkUtils.requireNetwork(context);
					bitmap = ApiRegistry.getPictureHdApi(context).loadThumbnail(
							item);
					memory = true;
					disk = false;
				} else if ("vidonme_pic_HD".equals(type)) {
					NetworkUtils.requireNetwork(context);
					bitmap = ApiRegistry.getPictureHdApi(context)
							.loadPoster(item);
					memory = false;
					disk = false;
					DiskCacheThread diskCacheThread = DiskCacheThread
							.getInstance();
					if (diskCacheThread != null)
						diskCacheThread.saveBitmap(item, bitmap);
				} else if ("vidonme_video".equals(type)) {
					NetworkUtils.requireNetwork(context);
					bitmap = ApiRegistry.getImageApi(context).loadBanner(
							item);
					memory = true;
					disk = true;
				} else if ("vidonme_playlist".equals(type)) {
					NetworkUtils.requireNetwork(context);
					bitmap = ApiRegistry.getImageApi(context)
							.loadFanart(item);
					memory = true;
					disk = true;
				} else if ("vidonme.actor.poster".equals(type)) {
					NetworkUtils.requireNetwork(context);
					bitmap = ApiRegistry.getImageApi(context).loadLogo(
							item);
					memory = true;
					disk = true;
				}
			} else {
				NetworkUtils.requireNetwork(context);
				bitmap = ApiRegistry.getLibrary(context).loadImage(item);
				disk = true;
			}

			// An unknown type leaves bitmap null and goes to the else branch.
			bool = bitmap != null;
			if (bool) {
				if (disk) {
					ThumbnailCache.saveThumbnail(item, bitmap);
				}
				if (memory) {
					MemCacheThread.putBitmap(item, bitmap);
				}
				if (callback != null)
					callback.value = bitmap;
			} else {
				// cache a null entry for this item
				if (memory) {
					MemCacheThread.putBitmap(item, null);
				}
			}
			// Called whether or not a bitmap was found. On failure callback.value is not set, so
			// it keeps whatever it held before.
			deliverResult(controller, callback);
		} catch (NetworkException e) {
			// When there is no network, deliverResult is skipped and false is returned, so the
			// controller is not notified.
			e.printStackTrace();
		}
		return bool;
	}

	/**
	 * Synchronized so concurrent callers share one thread. awaitHandler runs before the instance
	 * is returned, because enqueue posts to its handler.
	 */
	public static synchronized BitmapLoadThread getInstance() {
		if (instance == null) {
			instance = new BitmapLoadThread();
			instance.start();
			awaitHandler(instance);
		}
		return instance;

	}

	/**
	 * Does nothing while the handler is unset. Otherwise Looper.quit stops the thread without
	 * running queued tasks.
	 */
	public static synchronized void quit2() {
		if ((instance != null) && (instance.handler != null)) {
			instance.handler.getLooper().quit();
			instance = null;
		}
	}

}
