/*
 * Told about a media item once its deletion is confirmed and it has been removed from the
 * adapter's list.
 */
package renterix.me.player.api.adapter;

import renterix.me.player.model.MediaItem;

public interface OnItemDeleteListener {
	public void onItemRemoved(MediaItem item);
}
