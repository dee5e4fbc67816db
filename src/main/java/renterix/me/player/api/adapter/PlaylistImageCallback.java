package renterix.me.player.api.adapter;

import android.graphics.Bitmap;

import renterix.me.player.api.callback.Callback;

final class PlaylistImageCallback extends Callback<Bitmap> {


	final PlaylistAdapter adapter;
	final PlaylistViewHolder holder;


	PlaylistImageCallback(PlaylistAdapter adapter, PlaylistViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}


	@Override
	public final void run() {
		// Puts the loaded bitmap on the thumbnail of the holder captured when the load started.
		holder.thumbnail.setImageBitmap(value);
	}


}
