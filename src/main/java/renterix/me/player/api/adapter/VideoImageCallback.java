package renterix.me.player.api.adapter;

import android.graphics.Bitmap;

import renterix.me.player.api.callback.Callback;

final class VideoImageCallback extends Callback<Bitmap> {


	final VideoGridAdapter adapter;
	final VideoViewHolder holder;


	VideoImageCallback(VideoGridAdapter adapter, VideoViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}


	@Override
	public final void run() {
		// Puts the loaded bitmap on the thumbnail of the holder given at creation.
		holder.thumbnail.setImageBitmap(value);
	}


}
