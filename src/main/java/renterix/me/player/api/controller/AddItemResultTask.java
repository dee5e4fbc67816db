/*
 * Adds the parent task's video to the collection adapter's list, creating a new list if the
 * adapter has none, then reattaches the adapter so the file list view shows the added item.
 */
package renterix.me.player.api.controller;

import java.util.ArrayList;
import java.util.List;

import renterix.me.player.api.callback.Callback;

final class AddItemResultTask extends Callback<Boolean> {
	final AddItemTask parent;

	AddItemResultTask(AddItemTask task) {
		parent = task;
	}

	@Override
	public final void run() {
		List list = parent.owner.collectAdapter.getItems();
		if (list == null) {
			list = new ArrayList();
			list.add(parent.item);
		} else {
			list.add(parent.item);
		}
		parent.owner.collectAdapter.setItems(list, true);
		// Setting the adapter to null and then back to the same adapter makes the list view
		// rebuild all its rows from the updated list.
		parent.owner.fileListView.setAdapter(null);
		parent.owner.fileListView.setAdapter(parent.owner.collectAdapter);
	}
}
