/*
 * Holds one playlist row's thumbnail, duration, check and section title views along with the
 * owning adapter.
 */
package renterix.me.player.api.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PlaylistViewHolder {


	final PlaylistAdapter adapter;
	ImageView thumbnail;
	TextView durationView;
	ImageView checkIcon;
	TextView titleView;

	PlaylistViewHolder(PlaylistAdapter adapter) {
		this.adapter = adapter;
	}

}
