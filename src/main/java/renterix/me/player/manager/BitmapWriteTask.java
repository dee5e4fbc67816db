/*
 * Writes one artwork bitmap into the ImageCache singleton, keyed by the item's picture URL;
 * DiskCacheThread.saveBitmap runs it on its write pool.
 */
package renterix.me.player.manager;

import android.graphics.Bitmap;
import android.text.TextUtils;

import renterix.me.player.model.ArtworkSource;
import renterix.me.player.util.ImageCache;
import renterix.me.player.util.MediaUtils;

/**
 * 缓存图片到磁盘
 */
final class BitmapWriteTask implements Runnable {

    final DiskCacheThread owner;
    final ArtworkSource item;
    final Bitmap bitmap;

    BitmapWriteTask(DiskCacheThread thread, ArtworkSource item, Bitmap bitmap) {
        this.owner = thread;
        this.item = item;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Nothing is written without an item, a non-empty picture URL and a cache instance.
        if (item == null || TextUtils.isEmpty(item.getPicUrl())
                || ImageCache.getInstance() == null) {
            return;
        }

    	// The JPEG flag is true only when the picture path's extension equals "jpg" exactly.
    	Boolean isjpeg = MediaUtils.getFileExtension(item.getPicPath()).equals("jpg");
        ImageCache.getInstance().putBitmap(item.getPicUrl(), bitmap, isjpeg);
    }
}
