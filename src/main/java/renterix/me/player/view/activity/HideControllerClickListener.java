/*
 * Unlock button handler that reverses ShowControllerClickListener. It unlocks the screen, cancels
 * the delayed message 10 that locking posted, hides the unlock view, and brings back the bars and
 * controller.
 */
package renterix.me.player.view.activity;

import android.view.View;

final class HideControllerClickListener implements View.OnClickListener {
  final CorePlayerActivity activity;

  HideControllerClickListener(CorePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.setScreenLocked(false);
    activity.handler.removeMessages(10);
    activity.unlockView.setVisibility(View.GONE);
    if (activity.videoView != null) {
      activity.showBars();
      activity.videoView.setControllerFocusable(false);
      activity.restoreFocus();
      activity.videoView.showController();
    }
  }
}
