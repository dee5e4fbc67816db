/*
 * Ends the editor after an add: the share returned by addShare goes under "extra.server" and the
 * activity finishes with result code 1.
 */
package renterix.me.player.api.controller;

import android.content.Intent;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.NetworkShare;

final class ServerReturnResultCallback extends Callback<NetworkShare> {

	final ServerEditController controller;

	ServerReturnResultCallback(ServerEditController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		Intent intent = new Intent();
		intent.putExtra("extra.server", value);
		controller.activity.setResult(1, intent);
		controller.activity.finish();
	}
}
