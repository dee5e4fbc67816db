/*
 * Passed to updateShare when an existing share is edited. It overrides nothing, so the inherited
 * Callback behaviour applies unchanged.
 */
package renterix.me.player.api.controller;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.NetworkShare;

final class ConfigUpdateCallback extends Callback<NetworkShare> {
	final DialogConfirmListener2 parent;

	ConfigUpdateCallback(DialogConfirmListener2 listener) {
		parent = listener;
	}
}
