/*
 * Hands a bitmap load off to the DiskCacheThread singleton, using the owning manager's callback
 * field as the task listener.
 */
package renterix.me.player.manager;

import android.content.Context;
import android.graphics.Bitmap;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.ArtworkSource;

final class BitmapLoadTask2 implements Runnable {

	final AbstractManager owner;
	final Callback<Bitmap> callback;
	final ArtworkSource item;
	final Context context;

	BitmapLoadTask2(AbstractManager mm, Callback<Bitmap> callback, ArtworkSource item, Context context) {
		this.owner = mm;
		this.callback = callback;
		this.item = item;
		this.context = context;
	}

	@Override
	public void run() {

		// getInstance creates and starts the thread on first use and waits until its handler
		// exists before returning.
		DiskCacheThread ct = DiskCacheThread.getInstance();
		if (ct != null) {
			ct.loadBitmap(callback, item, owner.callback, context);
		}
	}

}
