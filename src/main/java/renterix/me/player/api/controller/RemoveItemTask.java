/*
 * Removes the video from the given list, then tells the collection adapter its data changed so the
 * rows redraw.
 */
package renterix.me.player.api.controller;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.VideoFile;

final class RemoveItemTask extends Callback<Boolean> {
	final ServerBrowserController owner;
	final List items;
	final VideoFile item;

	RemoveItemTask(ServerBrowserController controller, List list,
			VideoFile file) {
		owner = controller;
		items = list;
		item = file;
	}

	@Override
	public final void run() {
		// remove(Object) drops only the first element equal to item; if the item is absent, the
		// list is left as it was.
		items.remove(item);
		owner.collectAdapter.notifyDataSetChanged();
	}
}
