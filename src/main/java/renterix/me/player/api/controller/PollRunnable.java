/*
 * Alternately adds and removes the discovery helper's JSON-RPC listener, switching pollState
 * between 0 and 1. It reposts itself every three seconds until destroy or onRefresh removes it.
 */
package renterix.me.player.api.controller;

final class PollRunnable implements Runnable {
	final MediaServerController controller;

	PollRunnable(MediaServerController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		if ((this.controller.discoveryHelper != null)
				&& (this.controller.pollState == 0)) {
			this.controller.pollState = 1;
			this.controller.discoveryHelper.addJsonRpcListener();
		} else if ((this.controller.discoveryHelper != null)
				&& (this.controller.pollState == 1)) {
			this.controller.pollState = 0;
			this.controller.discoveryHelper.removeJsonRpcListener();
		}
		// The repost happens even when discoveryHelper is null, so the loop keeps running.
		this.controller.handler.postDelayed(this.controller.pollRunnable, 3000L);
	}
}
