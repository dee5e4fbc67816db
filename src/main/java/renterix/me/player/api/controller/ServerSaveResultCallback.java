package renterix.me.player.api.controller;

import android.content.Intent;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.NetworkShare;

/**
 * Finishes with result code 3 and the returned share under "extra.server".
 * ServerUpdateResultCallback uses the same code.
 */
final class ServerSaveResultCallback extends Callback<NetworkShare> {

	final ServerEditController controller;

	ServerSaveResultCallback(ServerEditController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		Intent intent = new Intent();
		intent.putExtra("extra.server", value);
		controller.activity.setResult(3, intent);
		controller.activity.finish();
	}

}
