/*
 * Always dismisses the progress dialog. A non-empty result fills the file adapter, restores any
 * saved scroll position and focuses the list. An empty result focuses the add-server layout, and a
 * null result does nothing more.
 */
package renterix.me.player.api.controller;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.WatchRecord;

final class LoadItemsCallback extends Callback<List<WatchRecord>> {
	final ServerBrowserController owner;

	LoadItemsCallback(ServerBrowserController controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		owner.dismissProgress();
		if (value != null && value.size() > 0) {
			owner.fileAdapter.setItems(value, true);
			// Both values must be set; -1 in either one means there is no saved position to
			// restore.
			if (owner.selectionIndex != -1 && owner.selectionOffset != -1) {
				owner.fileListView.setSelectionFromTop(owner.selectionIndex,
						owner.selectionOffset);
			}
			owner.fileListView.requestFocus();
		} else if (value != null) {
			owner.addServerLayout.requestFocus();
		}
	}
}
