/*
 * When the media player reports a screenshot, shares the image at the playback manager's
 * screenshot path, using the video name and the share target stored on the activity. The result
 * code is ignored.
 */
package renterix.me.player.view.activity;

import cn.pellador.player.AbsMediaPlayer;

final class ScreenShotListener implements AbsMediaPlayer.OnScreenShotListener {
  final CorePlayerActivity activity;

  ScreenShotListener(CorePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onScreenShot(int result) {
    if (this.activity.playbackManager != null) {
      String path = this.activity.playbackManager.getScreenshotPath();
      this.activity.playbackManager.shareImage(path, this.activity.videoName, this.activity.shareResolveInfo);
    }

    // false is returned in every case.
    return false;
  }
}
