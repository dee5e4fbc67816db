/*
 * Lock button handler: records an analytics event, locks the screen, shows the unlock view, and
 * hides the controller and loading indicator.
 */
package renterix.me.player.view.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class ShowControllerClickListener implements View.OnClickListener {
  final CorePlayerActivity activity;

  ShowControllerClickListener(CorePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    MobclickAgent.onEvent(this.activity, "video_control", "Local");

    this.activity.setScreenLocked(true);

    this.activity.unlockView.setVisibility(View.VISIBLE);

    if (this.activity.videoView != null) {
      this.activity.videoView.hideController();
      this.activity.videoView.hideLoading();
    }

    // Posts message 10 after 3000 ms; HideControllerClickListener removes it if the user unlocks
    // first.
    this.activity.handler.sendEmptyMessageDelayed(10, 3000L);
  }
}
