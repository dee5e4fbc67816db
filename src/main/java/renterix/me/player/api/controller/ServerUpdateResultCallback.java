package renterix.me.player.api.controller;

import android.content.Intent;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.NetworkShare;

/**
 * Finishes with result code 3, the same code as ServerSaveResultCallback, carrying the share
 * returned by updateShare.
 */
final class ServerUpdateResultCallback extends Callback<NetworkShare> {

	final ServerUpdateCallback parent;

	ServerUpdateResultCallback(ServerUpdateCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		Intent intent = new Intent();
		intent.putExtra("extra.server", value);
		parent.controller.activity.setResult(3, intent);
		parent.controller.activity.finish();
	}

}
