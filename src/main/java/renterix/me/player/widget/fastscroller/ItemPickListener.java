/*
 * Declares one callback for a picked item given a string, an id and a content value.
 */
package renterix.me.player.widget.fastscroller;

public interface ItemPickListener {
	public void onItemPicked(String what, int id, int content);
}
