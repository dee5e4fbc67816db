/*
 * Declares one no-argument callback asking the implementer to refresh.
 */
package renterix.me.player.widget.fastscroller;

public interface RefreshCallback {
	public void onRefresh();
}
