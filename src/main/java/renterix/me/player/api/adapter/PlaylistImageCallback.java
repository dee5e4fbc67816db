package renterix.me.player.api.adapter;

import android.graphics.Bitmap;

import renterix.me.player.api.callback.Callback;

final class PlaylistImageCallback extends Callback<Bitmap> {


	final PlaylistAdapter adapter;
	final PlaylistViewHolder holder;
	final Object file;


	PlaylistImageCallback(PlaylistAdapter adapter, PlaylistViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
		// The file that getView tagged on the thumbnail before starting the load.
		this.file = holder.thumbnail.getTag();
	}


	@Override
	public final void run() {
		// Puts the loaded bitmap on the thumbnail, unless the row was bound to another file meanwhile.
		if (holder.thumbnail.getTag() != file) {
			return;
		}
		holder.thumbnail.setImageBitmap(value);
	}


}
