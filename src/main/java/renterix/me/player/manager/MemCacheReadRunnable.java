/*
 * Reads a bitmap from MemCacheThread's static cache on the cache thread, then hands the callback
 * and the task callback to LooperThread.deliverResult.
 */
package renterix.me.player.manager;

import android.graphics.Bitmap;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.controller.TaskCallback;
import renterix.me.player.model.ArtworkSource;

final class MemCacheReadRunnable implements Runnable {
    final MemCacheThread owner;
    final ArtworkSource artworkSource;
    final Callback<Bitmap> finalCallback;
    final TaskCallback taskCallback;

    MemCacheReadRunnable(MemCacheThread memCacheThread, ArtworkSource artworkSource2,
                         Callback<Bitmap> finalCallback2, TaskCallback taskCallback2) {
        this.owner = memCacheThread;
        this.artworkSource = artworkSource2;
        this.finalCallback = finalCallback2;
        this.taskCallback = taskCallback2;
    }

    @Override
    public final void run() {
        // A null source is skipped because getBitmap dereferences it; the callback's value then
        // stays as the caller left it.
        if (this.artworkSource != null) {
            this.finalCallback.value = MemCacheThread.getBitmap(this.artworkSource);
        }
        // This runs whether or not a lookup happened.
        LooperThread.deliverResult(this.taskCallback, this.finalCallback);
    }
}
