/*
 * Receives the position of a source row whose more button was tapped, passed on by
 * SourceClickListener.
 */
package renterix.me.player.api.adapter;

public interface SourceClickCallback {
	public void onItemClick2(int position);
}
