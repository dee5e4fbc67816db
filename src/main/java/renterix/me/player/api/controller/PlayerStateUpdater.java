/*
 * Applies one playback-info reply, created by ActionBarPollTask, to that task's owner. It updates
 * the stored position, duration and decodeMode, plus the controller's progress display and
 * play/pause icon. Nothing changes unless a session exists and owner.owner.airPlayStopped is true.
 */
package renterix.me.player.api.controller;

import android.util.Log;

import cn.pellador.airplay.Response;

final class PlayerStateUpdater implements Runnable {
	final ActionBarPollTask owner;
	final Response playerInfo;

	PlayerStateUpdater(ActionBarPollTask owner, Response playerInfo) {
		this.owner = owner;
		this.playerInfo = playerInfo;
	}

	@Override
	public void run() {
		try {
			// A reply that arrives after polling was ended (a stop, or the next item's push) is
			// dropped, so it can't move the position the next item starts from.
			if (owner.owner.airPlaySession != null && owner.owner.airPlayStopped) {
				int state = owner.owner.airPlaySession.state;
				// States 1 and 2 copy position and duration and refresh progress; state 2 then
				// sets decodeMode 1 and state 3 sets 0; other states only log.
				if (state == 2 || state == 1) {
					owner.owner.position = playerInfo.getPosition();
					owner.owner.duration = playerInfo.getDuration();
					owner.owner.controller.updateProgress(
							owner.owner.position, owner.owner.duration);
				}
				if (state == 2) {
					owner.owner.decodeMode = 1;
					if (owner.owner.controller != null) {
						owner.owner.controller
								.setPlayPauseIcon(owner.owner.decodeMode);
					}
				}

				if (state == 3) {
					owner.owner.decodeMode = 0;
					if (owner.owner.controller != null) {
						owner.owner.controller
								.setPlayPauseIcon(owner.owner.decodeMode);
					}
				}
				Log.i("ActionBarController", "duration" + owner.owner.duration
								+ "position" + owner.owner.position + "state"
								+ state);
			}
		} catch (NumberFormatException e) {
			// A NumberFormatException is logged and ends the update; values assigned before it
			// keep their new value.
			Log.i("ActionBarController", " update error" + e.getMessage());
		}
	}
}
