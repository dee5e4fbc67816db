/*
 * Only logs when the media player reports a stop; no player or activity state changes.
 */
package renterix.me.player.view.activity;

import cn.pellador.player.AbsMediaPlayer;

import renterix.me.player.util.AppLog;

final class VideoStopListener implements AbsMediaPlayer.OnVideoStopListener {
  final CorePlayerActivity activity;

  VideoStopListener(CorePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onStop(AbsMediaPlayer player) {
    AppLog.info("CorePlayerActivity", "onStop Media");
  }
}
