/*
 * Delivers a loaded bitmap to a row's image view, unless the row has since been rebound.
 */
package renterix.me.player.api.adapter;

import android.graphics.Bitmap;

import renterix.me.player.api.callback.Callback;

final class ImageViewBitmapTask extends Callback<Bitmap> {
	final PosterAdapter owner;
	final ImageTextHolder holder;
	final Object source;

	ImageViewBitmapTask(PosterAdapter adapter,
			ImageTextHolder ITHolder) {
		this.owner = adapter;
		this.holder = ITHolder;
		this.source = ITHolder.image.getTag();
	}

	@Override
	public final void run() {
		Bitmap bitmap = this.value;
		// The tag is compared by reference with the one captured at construction; a different tag
		// means the row now shows another item.
		if (bitmap != null && holder.image.getTag() == source) {
			holder.image.setImageBitmap(bitmap);
		}
	}
}
