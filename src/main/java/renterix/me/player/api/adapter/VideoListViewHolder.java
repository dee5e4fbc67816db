/*
 * Caches a video row's views and is set as the row's tag. DeleteDialogCallback reaches markIcon
 * through it.
 */
package renterix.me.player.api.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class VideoListViewHolder {
	public ImageView thumbnail;
	public TextView title;
	public TextView duration;
	public ImageView markIcon;
	final VideoListAdapter adapter;

	public VideoListViewHolder(VideoListAdapter adapter) {
		this.adapter = adapter;
	}
}
