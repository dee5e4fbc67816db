/*
 * When the media player reports a resume, switches the play button to its pause image, the reverse
 * of VideoPauseListener.
 */
package renterix.me.player.view.activity;

import cn.pellador.player.AbsMediaPlayer;

final class VideoResumeListener implements AbsMediaPlayer.OnVideoResumeListener {
  final CorePlayerActivity activity;

  VideoResumeListener(CorePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResume(AbsMediaPlayer player) {
    this.activity.playButton.setPauseDrawable();
  }
}
