/*
 * Holds the thumbnail and poster views of one grid cell. PosterLoadCallback compares itself with
 * the poster view's tag.
 */
package renterix.me.player.api.adapter;

import android.widget.ImageView;

public final class PosterViewHolder {
	public ImageView thumbnailView;
	public ImageView posterView;
	final PosterAdapter2 owner;
	public PosterViewHolder(PosterAdapter2 posterAdapter) {
		owner = posterAdapter;
	}
}
