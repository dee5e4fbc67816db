/*
 * Runs after the info manager's check for a save. A true result copies name, path, account, port,
 * alias and charset onto the matching serverList entry and updates it, or adds currentServer when
 * there is no match or no list; the dialog is dismissed either way.
 */
package renterix.me.player.api.controller;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.NetworkShare;

final class ServerSaveCallback extends Callback<Boolean> {

	final ServerEditController controller;

	ServerSaveCallback(ServerEditController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		// Cleared before dismissing so onDismiss leaves the info manager in place.
		controller.pendingSave = false;
		if (value != null && value) {
			if (controller.serverList != null && controller.serverList.size() > 0) {
				int index = controller.serverList.indexOf(controller.currentServer);
				if (index >= 0) {
					NetworkShare server = controller.serverList.get(index);
					server.setName(controller.currentServer.getName());
					server.setPath(controller.currentServer.getPath());
					server.setAccount(controller.currentServer.getAccount());
					server.setPort(controller.currentServer.getPort());
					server.setAlias(controller.currentServer.getAlias());
					server.setCharset(controller.currentServer.getCharset());
					controller.updateServerEntry(server);
				} else {
					controller.addServerEntry(controller.currentServer);
				}
			} else {
				controller.addServerEntry(controller.currentServer);
			}
		}
		controller.dismissProgress();
	}

}
