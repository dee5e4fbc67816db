/*
 * Declares one callback reporting an old and a new size.
 */
package renterix.me.player.widget.fastscroller;

public interface SizeChangeListener {
	public void onRangeSet(int oldSize, int newSize);
}
