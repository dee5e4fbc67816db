package renterix.me.player.api.controller;

import android.util.Log;

import cn.pellador.airplay.ConnectionPool;
import cn.pellador.airplay.DeviceConnection;
import cn.pellador.airplay.Response;
import cn.pellador.airplay.request.PlaybackInfoRequest;

/**
 * Polls the current AirPlay device for playback info about once a second and posts results to the
 * UI thread.
 */
final class ActionBarPollTask implements Runnable {

	final AirPlayController owner;

	ActionBarPollTask(final AirPlayController parent) {
		owner = parent;
	}

	@Override
	public final void run() {
		// Runs while airPlayStopped is true and a device is set. An interrupt, a missing connection
		// or a stopped device clears it and ends the loop.
		while (owner.airPlayStopped && owner.currentDevice != null) {
			if (owner.currentDevice != null) {
				DeviceConnection connection = ConnectionPool
						.getConnection(owner.currentDevice);
				if (connection != null) {
					if (owner.airPlaySession != null) {
						int state = owner.airPlaySession.state;
						// Session state 4 (stopped) posts the end of the session to the UI
						// thread once, and polling ends.
						if (state == 4) {
							owner.activity.runOnUiThread(new ResetRunnable(this));
							owner.airPlayStopped = false;
							break;
						}
					}
					PlaybackInfoRequest playbackRequest = new PlaybackInfoRequest(
							owner.currentDevice);
					Response response = connection.sendRequest(playbackRequest);
					if (response != null) {
						String content = response.getBody();
						Log.i("ActionBarController", "content" + content);
						if (content != null) {
							owner.activity
									.runOnUiThread(new PlayerStateUpdater(this,response));
						}
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						owner.airPlayStopped = false;
					}
				} else {
					owner.airPlayStopped = false;
				}
			}
		}
	}
}
