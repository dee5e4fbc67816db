/*
 * Restores the last-used server on the worker thread started by NetworkCheckTask. It reads the
 * saved id, fetches that share through the folder API, installs it as the current server, rebuilds
 * serverKeys, then posts RefreshPostTask to the handler.
 */
package renterix.me.player;

import android.content.Context;

import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.model.NetworkShare;

final class ServerLookupTask implements Runnable {
	final VidonmeApplication application;

	ServerLookupTask(VidonmeApplication application) {
		this.application = application;
	}

	@Override
	public final void run() {
		int serverId = application
				.getApplicationContext()
				.getSharedPreferences("renterix.me.pre", Context.MODE_PRIVATE)
				.getInt("renterix.me.last.server.id", -1);
		NetworkShare networkShare;
		// -1 is the default when nothing was saved, so the current server becomes null.
		if (serverId != -1) {
			networkShare = ApiRegistry.getFolderApi(application.getApplicationContext())
					.getServerById(Integer.valueOf(serverId));
		} else {
			networkShare = null;
		}

		application.setCurrentServer(networkShare);
		// Must follow setCurrentServer, because the key is built from the server just set.
		application.updateServerKeys();
		application.handler.post(new RefreshPostTask(this));
	}

}
