/*
 * AsyncTask queued by HeartbeatManager.stop on its executor. It logs out with the current client
 * id, then clears clientId and connected.
 */
package renterix.me.player.util;

import android.content.Context;
import android.os.AsyncTask;

import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.model.NetworkShare;

final class LogoutTask extends AsyncTask<Void, Void, Void> {
	final HeartbeatManager manager;
	final Context context;
	final NetworkShare device;

	LogoutTask(HeartbeatManager manager, Context context, NetworkShare device) {
		super();
		this.manager = manager;
		this.context = context;
		this.device = device;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Unlike HeartbeatManager.logout, this calls the API without checking clientId, and the
		// log line after it always prints null.
		ApiRegistry.getTagApi(context).logout(device, manager.clientId);
		manager.clientId = null;
		manager.connected = false;
		AppLog.info("HearbeatUtil", "clientid" + manager.clientId);
		return null;
	}
}
