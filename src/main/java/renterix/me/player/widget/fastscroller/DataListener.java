/*
 * Declares callbacks for added items with a string resource id, a loaded list of strings, and an
 * empty result.
 */
package renterix.me.player.widget.fastscroller;

import java.util.List;

public interface DataListener {
	public void onItemsAdded(Object what, int strResId);

	public void onItemsLoaded(List<String> what);
	
	public void onEmpty();
}
