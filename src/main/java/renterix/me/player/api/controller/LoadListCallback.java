package renterix.me.player.api.controller;

import java.util.List;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.NetworkUtils;

/**
 * Fills the server list. The current server, if any, goes first, followed by the collection entry;
 * servers already discovered by UPnP come after the saved ones.
 */
final class LoadListCallback extends Callback<List<NetworkShare>> {
	final ServerBrowserController owner;

	LoadListCallback(ServerBrowserController controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		// The base handling runs before the list is changed.
		super.run();
		NetworkShare newShare = VidonmeApplication.getInstance()
				.getCurrentServer();
		if (newShare != null) {
			// The descriptor is cleared on the shared current-server object itself. When one
			// exists, value must be non-null.
			newShare.setDescriptor(null);
			value.add(0, newShare);
		}
		// addCollectItem returns the list that is shown, which may be a different one.
		value = owner.addCollectItem(value);
		// Servers that UPnP found before the saved list arrived stay listed after it.
		if (owner.serverAdapter.getItems() != null) {
			value.addAll(owner.serverAdapter.getItems());
		}
		owner.serverAdapter.setItems(value, true);
		if (!NetworkUtils.isNetworkConnected(owner.activity)) {
			ServerBrowserController.showNetworkError(owner);
		}
	}
}
