/*
 * Runs on BitmapLoadThread's handler after enqueue posts it, and resolves one artwork bitmap. It
 * tries, in order: the memory cache, the file on disk, an HD entry fetched through ImageCache by
 * picture URL, and finally a fresh load through decodeBitmap. Each branch except the last sets
 * callback.value and hands the callback to deliverResult with the controller.
 */
package renterix.me.player.manager;

import android.content.Context;
import android.text.TextUtils;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.api.controller.TaskCallback;
import renterix.me.player.model.ArtworkSource;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.ImageCache;

final class BitmapLoadTask implements Runnable {
	final BitmapLoadThread owner;
	final ArtworkSource item;
	final Callback callback;
	final TaskCallback controller;
	final Context context;
	final ErrorCallback reporter;
	final String type;

	BitmapLoadTask(BitmapLoadThread paramDownloadThread,
                   ArtworkSource item, Callback callback, TaskCallback controller,
                   Context context, ErrorCallback reporter, String type) {
		this.owner = paramDownloadThread;
		this.item = item;
		this.callback = callback;
		this.controller = controller;
		this.context = context;
		this.reporter = reporter;
		this.type = type;


	}

	@Override
	public final void run() {

		// A null item does nothing, and the callback is never delivered.
		if (this.item != null) {
			if (MemCacheThread.isCached(this.item)) {
				AppLog.info("AbstractManager", "mem");
				this.callback.value = MemCacheThread.getCachedBitmap(this.item);
				owner.deliverResult(controller, this.callback);
				
			} else if (DiskCacheThread.existsOnDisk(this.item)) {
				AppLog.info("AbstractManager", "disk");
				// on disk but not in memory: load it from the file
				this.callback.value = DiskCacheThread.decodeFromDisk(this.item);
				owner.deliverResult(controller, this.callback);
			} else if (DiskCacheThread.isCached(this.item)) {
				AppLog.info("AbstractManager", "disk HD");
				ImageCache imageCache = ImageCache.getInstance();
				String pic = null;
				if (this.item != null)
					pic = this.item.getPicUrl();

				// An empty URL or a missing ImageCache still delivers, with value set to null.
				if ((!TextUtils.isEmpty(pic)) && (imageCache != null)) {
					this.callback.value = imageCache.getBitmap(pic, this.context);
					BitmapLoadThread.deliverResult(this.controller,
							this.callback);

				} else {
					this.callback.value = null;
					BitmapLoadThread.deliverResult(this.controller,
							this.callback);
				}

			} else {
				// memory is passed as true, so the types whose branch does not change that flag
				// end up in the memory cache.
				BitmapLoadThread.decodeBitmap(this.callback, this.item,
						this.controller, this.context, this.type, true);
			}
		}

	}

}
