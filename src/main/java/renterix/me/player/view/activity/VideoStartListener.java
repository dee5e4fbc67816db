/*
 * Runs when local playback starts. It notifies the activity, marks the play state and hides any
 * remote loading indicator. Unless remote playback is active, it then sets up subtitles and audio
 * from values stored by the earlier tasks, and applies the stored subtitle delay last.
 */
package renterix.me.player.view.activity;

import cn.pellador.player.AbsMediaPlayer;

import renterix.me.player.util.AppLog;

final class VideoStartListener implements AbsMediaPlayer.OnVideoStartListener {
  final CorePlayerActivity activity;

  VideoStartListener(CorePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onStart(AbsMediaPlayer player, String path) {
    this.activity.onLocalStart();

    this.activity.updatePlayState(true);

    if (this.activity.remotePlayer != null)
      this.activity.remotePlayer.hideAirPlayLoading();

    if (this.activity.remotePlayer == null || !this.activity.remotePlayer.isAirPlaying()) {
      boolean savedSubtitle = activity.playbackManager.isSettingsPending();
      // playTypes 0 and 1, or the pending flag set by PlayInfoTask, show subtitles and pick the
      // default audio; only the flag also loads subtitle tracks.
      if ((activity.playType == 0) || (activity.playType == 1) || savedSubtitle) {
        activity.playbackManager.showSubtitle(this.activity.videoName);
        activity.playbackManager.selectDefaultAudio();
        if (savedSubtitle)
          activity.playbackManager.loadSubtitleTracks();
      } else {
        // In all other cases, the external subtitle file stored earlier is selected if there is
        // one.
        String extSubPath = activity.playbackManager.getSubPath();
        if (extSubPath != null) {
          activity.videoView.selectSubtitleFile(extSubPath);
          activity.playbackManager.setSubtitleEnabled(true);
          activity.playbackManager.showSubtitleView();
          AppLog.info("CorePlayerActivity", "renterixExtSubPath" + extSubPath);
          activity.playbackManager.setSettingValue("0");
        }
      }
    }

    // The value stored through setVolume is read back here as a subtitle delay; a value of 0 is
    // skipped.
    float startTime = activity.playbackManager.getVolume();
    if (startTime != 0)
      activity.videoView.setSubTitleDelay(startTime);
  }
}
