/*
 * Runs delayed UI steps for the player screen. It holds the activity through a WeakReference, so
 * queued messages do not keep it from being collected. Each message looks the activity up and does
 * nothing once it is gone. Message 4 refreshes progress, 6 and 7 hide the tip views, 8 hides the
 * controllers, and 10 hides the unlock view and the system UI.
 */
package renterix.me.player.view.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

final class PlayerHandler extends Handler {
	private final WeakReference<CorePlayerActivity> activityRef;

	public PlayerHandler(CorePlayerActivity activity) {
		activityRef = new WeakReference<CorePlayerActivity>(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		// This is null after the activity has been collected. Every case checks for that before
		// using it.
		CorePlayerActivity activity = activityRef.get();
		switch (msg.what) {
		case 4:
			if (activity != null) {
				activity.refreshProgress();
			}
			break;
		case 6:
			if (activity != null)
				activity.tipView.setVisibility(View.GONE);
			break;
		case 7:
			if (activity != null)
				activity.seekTipView.setVisibility(View.GONE);
			break;
		case 8:
			if (activity != null)
				activity.hideControllers();
			// falls through: hiding the controllers also hides the unlock view
		case 10:
			if (activity != null) {
				activity.hideUnlockView();
				activity.videoView.setSysUiVisibility(false);
			}
			break;
		default:
			break;
		}
	}
}
