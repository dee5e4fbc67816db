package renterix.me.player.api.adapter;

import android.graphics.Bitmap;

import renterix.me.player.api.callback.Callback;

final class VideoImageCallback extends Callback<Bitmap> {


	final VideoGridAdapter adapter;
	final VideoViewHolder holder;
	final Object thumb;


	VideoImageCallback(VideoGridAdapter adapter, VideoViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
		this.thumb = holder.thumbnail.getTag();
	}


	@Override
	public final void run() {
		// Puts the loaded bitmap on the thumbnail, unless the row was bound to another video meanwhile.
		if (holder.thumbnail.getTag() != thumb) {
			return;
		}
		holder.thumbnail.setImageBitmap(value);
	}


}
