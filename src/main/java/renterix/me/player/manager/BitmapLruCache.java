/*
 * Keeps bitmaps in an LRU cache keyed by string, weighing each entry in kilobytes.
 */
package renterix.me.player.manager;

import android.graphics.Bitmap;
import android.util.LruCache;

final class BitmapLruCache extends LruCache<String, Bitmap> {
    BitmapLruCache(int i) {
        super(i);
    }

    @Override
    protected final int sizeOf(String key, Bitmap value) {
        // Integer division: a 1920x1080 ARGB_8888 bitmap (8,294,400 bytes) weighs 8100, and one
        // under 1024 bytes weighs 0.
        return value.getByteCount() / 1024;
    }
}
