/*
 * Shows a share's folder contents in the file list after resetting the list and path state. For
 * UPnP shares that returned a result, the progress dialog stays open.
 */
package renterix.me.player.api.controller;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.WatchRecord;

final class LoadDetailCallback extends Callback<List<WatchRecord>> {
	final NetworkShare source;
	final ServerBrowserController owner;

	LoadDetailCallback(ServerBrowserController controller, NetworkShare share) {
		owner = controller;
		source = share;
	}

	@Override
	public final void run() {
		ServerBrowserController.resetList(owner);
		ServerBrowserController.resetPath(owner);
		// Any other protocol, or a null result, dismisses the dialog here.
		if (value == null || !source.getProtocol().equals("upnp")) {
			owner.dismissProgress();
		}
		// Unlike LoadItemsCallback, this sets the items even when value is null or empty.
		owner.fileAdapter.setItems(value, true);
		if (owner.selectionIndex != -1 && owner.selectionOffset != -1) {
			owner.fileListView.setSelectionFromTop(owner.selectionIndex,
					owner.selectionOffset);
		}
		// An empty result moves focus to the add-server layout, while a null result leaves focus
		// where it was.
		if (value != null && value.size() == 0) {
			owner.addServerLayout.requestFocus();
		} else if (value != null) {
			owner.fileListView.requestFocus();
		}
	}
}
