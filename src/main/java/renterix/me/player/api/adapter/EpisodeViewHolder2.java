/*
 * Holds the episode button of one row and the adapter that owns it.
 */
package renterix.me.player.api.adapter;

import android.widget.Button;

public final class EpisodeViewHolder2 {
	Button button;
	final EpisodeAdapter2 owner;
	public EpisodeViewHolder2(EpisodeAdapter2 episodeAdapter) {
		owner = episodeAdapter;
	}
}
