/*
 * Stores the share search result in serverList, which saveServer and ServerSaveCallback use to
 * tell updates from additions; a null result makes later saves add.
 */
package renterix.me.player.api.controller;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.NetworkShare;

final class ServerListLoadCallback extends Callback<List<NetworkShare>> {
	final ServerEditController controller;

	ServerListLoadCallback(ServerEditController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		controller.serverList = value;
	}
}
