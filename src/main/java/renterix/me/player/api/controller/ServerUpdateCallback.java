package renterix.me.player.api.controller;

import renterix.me.player.api.callback.Callback;

/**
 * Only a positive check updates currentServer. pendingSave stays set here, so the dismiss below
 * also resets the info manager.
 */
final class ServerUpdateCallback extends Callback<Boolean> {

	final ServerEditController controller;

	ServerUpdateCallback(ServerEditController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (value != null && value) {
			controller.serverLoader.updateShare(
					new ServerUpdateResultCallback(this), controller.currentServer);
		}
		controller.dismissProgress();
	}

}
