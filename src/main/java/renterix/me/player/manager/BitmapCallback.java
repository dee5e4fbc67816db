/*
 * Wrapper callback that copies a non-null bitmap into the wrapped callback, then reports the
 * wrapped callback to the owning manager.
 */
package renterix.me.player.manager;

import android.graphics.Bitmap;

import renterix.me.player.api.callback.Callback;

final class BitmapCallback extends Callback<Bitmap> {

	final AbstractManager owner;
	final Callback<Bitmap> callback;

	BitmapCallback(AbstractManager mm, Callback<Bitmap> callback) {
		this.owner = mm;
		this.callback = callback;
	}

	@Override
	public void run() {

		// A null result keeps the wrapped callback's earlier value.
		if (null != this.value) {
			callback.value = this.value;
		}

		owner.onFinish(callback);
	}

}
