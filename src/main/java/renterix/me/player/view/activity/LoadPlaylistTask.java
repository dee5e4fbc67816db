/*
 * Callback for a PlaybackInfo lookup. On a null result it stops any remote playback and reports
 * failure to the activity. Otherwise it fetches saved progress for the current item and continues
 * in PlayInfoTask with both results.
 */
package renterix.me.player.view.activity;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.PlaybackInfo;

final class LoadPlaylistTask extends Callback<PlaybackInfo> {
  final CorePlayerActivity activity;

  LoadPlaylistTask(CorePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    if (this.value == null) {
      if (this.activity.remotePlayer.isAirPlaying()) {
        this.activity.remotePlayer.stopAirPlay();
      }

      this.activity.onPlayFailed();
    } else {
      this.activity.playbackManager.fetchProgress(new PlayInfoTask(this, this.value), this.activity.currentItemId);
    }
  }
}
