package renterix.me.player.api.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one video row for reuse.
 */
public final class VideoViewHolder2 {
	public ImageView thumbnail;
	public TextView title;
	public TextView duration;
	public ImageView markIcon;
	final VideoListAdapter adapter;

	public VideoViewHolder2(VideoListAdapter adapter) {
		this.adapter = adapter;
	}
}
