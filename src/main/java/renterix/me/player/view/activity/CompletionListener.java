/*
 * Forwards the media player's completion callback to the activity's onPlaybackCompleted, so
 * end-of-playback handling stays in the activity.
 */
package renterix.me.player.view.activity;

import cn.pellador.player.AbsMediaPlayer;

final class CompletionListener implements AbsMediaPlayer.OnCompletionListener {
  final CorePlayerActivity activity;

  CompletionListener(CorePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onCompletion(AbsMediaPlayer player) {
    this.activity.onPlaybackCompleted();
  }
}
