/*
 * Declares one callback reporting a new integer index.
 */
package renterix.me.player.widget.fastscroller;

public interface IndexListener {
	public void onIndexChanged(int index);
}
