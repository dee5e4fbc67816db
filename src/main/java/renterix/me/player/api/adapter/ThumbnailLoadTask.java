/*
 * Applies a loaded video thumbnail to a row when the load finishes, wrapped as a layered drawable.
 */
package renterix.me.player.api.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.util.bitmap.BitmapDecoder;

final class ThumbnailLoadTask extends Callback<Bitmap> {
	final VideoListViewHolder holder;
	final VideoListAdapter adapter;
	final Object path;

	ThumbnailLoadTask(VideoListAdapter adapter, VideoListViewHolder holder) {
		this.adapter = adapter;
		this.holder =  holder;
		// The path that getView tagged on the thumbnail before starting the load.
		this.path = holder.thumbnail.getTag();
	}

	@Override
	public final void run() {
		Bitmap bitmap =this.value;
		// Skips the bitmap when it is null, or when the thumbnail's tag is no longer the same
		// object as the captured path, because the recycled row now shows another video.
		if (bitmap != null && holder.thumbnail.getTag() == path) {
			Drawable image = BitmapDecoder.createLayeredDrawable(bitmap,  adapter.context);
			holder.thumbnail.setImageDrawable(image);
		}
	}
}
