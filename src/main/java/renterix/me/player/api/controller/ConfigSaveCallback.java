/*
 * Used after a new share is added: it makes the share in value the controller's current server,
 * replacing the copy that had no id.
 */
package renterix.me.player.api.controller;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.NetworkShare;

final class ConfigSaveCallback extends Callback<NetworkShare> {
	final DialogConfirmListener2 parent;

	ConfigSaveCallback(DialogConfirmListener2 listener) {
		parent = listener;
	}

	@Override
	public final void run() {
		parent.owner.currentServer = value;
	}
}
