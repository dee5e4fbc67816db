/*
 * Saves the chosen server's id as "renterix.me.last.server.id" in the "renterix.me.pre"
 * preferences, where ServerLookupTask reads it back. switchServer runs it on a new thread.
 */
package renterix.me.player;

import android.content.Context;
import android.content.SharedPreferences;

import renterix.me.player.model.NetworkShare;

final class SaveServerIdTask implements Runnable {
	final VidonmeApplication application;
	final NetworkShare server;

	SaveServerIdTask(VidonmeApplication application, NetworkShare server) {
		this.application = application;
		this.server = server;
	}

	@Override
	public final void run() {
		Integer serverId = null;
		if (this.server != null) {
			serverId = this.server.getId();
			SharedPreferences.Editor edit = application
					.getSharedPreferences("renterix.me.pre", Context.MODE_PRIVATE).edit();
			String key = "renterix.me.last.server.id";
			int value;
			// A server without an id is stored as -1, which ServerLookupTask reads as no saved
			// server.
			if (serverId == null) {
				value = -1;

			} else {
				value = serverId.intValue();
			}

			edit.putInt(key, value);
			// commit writes synchronously, which this worker thread can afford.
			edit.commit();

		}

	}

}
