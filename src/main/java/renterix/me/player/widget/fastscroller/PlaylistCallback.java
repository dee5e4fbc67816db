/*
 * Declares one callback receiving a picked playlist entry's path and its index.
 */
package renterix.me.player.widget.fastscroller;

public interface PlaylistCallback {
	public void onPlaylistItemPicked(String path, int index);
}
