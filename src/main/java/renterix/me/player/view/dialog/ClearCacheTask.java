package renterix.me.player.view.dialog;

import renterix.me.player.manager.MemCacheThread;
import renterix.me.player.util.ImageCache;
import renterix.me.player.util.ThumbnailCache;

/**
 * Clears the memory cache, four cache folders and the image cache. It then sends message 1 to the
 * owner's handler.
 */
final class ClearCacheTask implements Runnable {
	final SettingDialog owner;

	ClearCacheTask(SettingDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void run() {
		MemCacheThread.clearCache();
		ThumbnailCache.clearCacheDir("/thumbnail_cache");
		ThumbnailCache.clearCacheDir("/poster_cache");
		ThumbnailCache.clearCacheDir("/pic_cache");
		ThumbnailCache.clearCacheDir("/screenshot");
		if (ImageCache.getInstance() != null) {
			ImageCache.getInstance().clear();
		}
		// Sent last, so the size shown is read after every clear.
		this.owner.handler.sendEmptyMessage(1);
	}
}
