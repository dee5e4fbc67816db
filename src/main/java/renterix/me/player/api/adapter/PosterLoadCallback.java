package renterix.me.player.api.adapter;

import android.graphics.Bitmap;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;

/**
 * Fills the holder's poster when a load finishes, unless the cell was bound to another item
 * meanwhile. A null result shows the default poster instead.
 */
final class PosterLoadCallback extends Callback<Bitmap>{
	final PosterAdapter2 owner;
	final PosterViewHolder holder;
	PosterLoadCallback(PosterAdapter2 p, PosterViewHolder h){
		owner = p;
		holder = h;
	}
	@Override
	public void run() {
		if (holder.posterView.getTag() != this) {
			return;
		}
		if (value == null) {
			holder.posterView.setImageResource(R.drawable.poster_default_small);
		} else {
			holder.posterView.setImageBitmap(value);
		}
	}
};
