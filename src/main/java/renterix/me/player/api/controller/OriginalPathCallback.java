/*
 * Stores the received path list as the controller's history paths. If a file adapter exists, it
 * passes the list to it and redraws; the list is then logged.
 */
package renterix.me.player.api.controller;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.util.AppLog;

final class OriginalPathCallback extends Callback<List<String>> {
	final ServerBrowserController owner;

	OriginalPathCallback(ServerBrowserController controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		owner.historyPaths = value;
		// historyPaths is stored even when no adapter exists yet.
		if (owner.fileAdapter != null) {
			owner.fileAdapter.setSavedPaths(owner.historyPaths);
			owner.fileAdapter.notifyDataSetChanged();
		}
		AppLog.info("AbstractController",
				"originalPath" + owner.historyPaths);
	}
}
