/*
 * Holds one video cell's thumbnail, title and duration views with the owning adapter, for reuse
 * when cells are recycled.
 */
package renterix.me.player.api.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class VideoViewHolder {


	final VideoGridAdapter adapter;
	ImageView thumbnail;
	TextView titleView;
	TextView durationView;

	public VideoViewHolder(VideoGridAdapter adapter) {
		this.adapter = adapter;
	}

}
