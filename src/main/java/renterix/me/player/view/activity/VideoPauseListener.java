/*
 * When the media player reports a pause, switches the play button to its play image and ignores
 * the extra arguments. VideoResumeListener does the reverse.
 */
package renterix.me.player.view.activity;

import cn.pellador.player.AbsMediaPlayer;

final class VideoPauseListener implements AbsMediaPlayer.OnVideoPauseListener {
  final CorePlayerActivity activity;

  VideoPauseListener(CorePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPause(AbsMediaPlayer player, int extra, int extra2) {
    this.activity.playButton.setPlayDrawable();
  }
}
