/*
 * Declares one callback carrying a boolean show-all flag when toggled.
 */
package renterix.me.player.widget.fastscroller;

public interface ToggleListener {
	public void onToggle(boolean showAll);
}
