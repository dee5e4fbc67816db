/*
 * Passes the decode state from the media player's onOmx callback to the playback manager through
 * setDecodeMode. The state is ignored while no playback manager exists.
 */
package renterix.me.player.view.activity;

import cn.pellador.player.AbsMediaPlayer;

final class OmxListener implements AbsMediaPlayer.OnOmxlistener {
  final CorePlayerActivity activity;

  OmxListener(CorePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onOmx(AbsMediaPlayer player, int state) {
    if (this.activity.playbackManager != null)
      this.activity.playbackManager.setDecodeMode(state);
  }
}
