/*
 * Background login-and-ping loop for HeartbeatManager. After logging in it pings every five
 * seconds while a client id is held and loggedIn stays true, updating the manager's connected,
 * failCount and clientId. An empty first login skips the loop entirely.
 */
package renterix.me.player.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import renterix.me.player.api.PlayerInfoProvider;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.model.NetworkShare;

final class HeartbeatTask extends AsyncTask<Void, Void, Void> {
	final HeartbeatManager manager;
	final Context context;
	final NetworkShare device;

	HeartbeatTask(HeartbeatManager manager, Context context,
			NetworkShare device) {
		this.manager = manager;
		this.context = context;
		this.device = device;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			PlayerInfoProvider api = ApiRegistry.getTagApi(context);
			manager.clientId = api.login(device);
			AppLog.info("HearbeatUtil", "clientid" + manager.clientId);
			if (TextUtils.isEmpty(manager.clientId)) {
				manager.loggedIn = false;
				AppLog.info("HearbeatUtil", "vms login fail");
			} else {
				manager.loggedIn = true;
			}
			// The loop ends when stop clears loggedIn, when a re-login stores an empty id, or on
			// cancellation, through isCancelled or the InterruptedException that cancel(true)
			// raises in sleep.
			t: while (!TextUtils.isEmpty(manager.clientId) && manager.loggedIn) {
				if (!isCancelled()) {
					String result = api.heartbeat(device,
							manager.clientId);
					AppLog.info("HearbeatUtil",
							"hearbeat-->" + device.getHost() + result);
					if ("pong".equals(result)) {
						manager.connected = true;
						manager.failCount = 0;
					} else {
						// failCount is reset only by "pong", so misses 1, 2 and 3 in a row give an
						// immediate retry, then a login, then another login.
						manager.failCount++;
						manager.connected = false;
						// the first failed ping is retried at once, later ones log in again
						if (manager.failCount <= 1) {
							continue;
						}
						String clientId = api.login(
								device);
						// A null login result keeps the old id; an empty string replaces it and
						// ends the loop at the next check.
						if (clientId != null) {
							manager.clientId = clientId;
						}
					}
					Thread.sleep(5000);
				} else {
					break t;
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}
}
