/*
 * ServerLookupTask posts this to the application's handler after a lookup; it dispatches
 * "resfresh.connect.networK" to the listeners.
 */
package renterix.me.player;

import renterix.me.player.util.KeyValuePair;

final class RefreshPostTask implements Runnable {
	final ServerLookupTask task;

	RefreshPostTask(ServerLookupTask task) {
		this.task = task;

	}

	@Override
	public final void run() {
		task.application.dispatchEvent(new KeyValuePair(
				"resfresh.connect.networK", null));

	}

}
