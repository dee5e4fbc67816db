package renterix.me.player.view.activity;

import cn.pellador.player.AbsMediaPlayer;

import renterix.me.player.util.AppLog;

/**
 * On local start, marks the state as playing, notifies the remote player and sets up subtitles.
 */
final class VideoStartListener implements AbsMediaPlayer.OnVideoStartListener {
  final CorePlayerActivity activity;

  VideoStartListener(CorePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onStart(AbsMediaPlayer player, String path) {
    CorePlayerActivity.access$6700(this.activity);

    this.activity.updatePlayState(true);

    if (this.activity.remotePlayer != null)
      this.activity.remotePlayer.onLocalStart();

    // Subtitles are set up here only when no remote session is active.
    if (!this.activity.remotePlayer.isActive()) {
      boolean savedSubtitle = activity.playbackManager.hasSavedSubtitle();
      // Types 0 and 1, or any saved subtitle, load subtitles by video name, and a saved subtitle
      // is applied on top.
      if ((activity.playType == 0) || (activity.playType == 1) || savedSubtitle) {
        activity.playbackManager.loadSubtitles(this.activity.videoName);
        activity.playbackManager.refreshSubtitles();
        if (savedSubtitle)
          activity.playbackManager.applySavedSubtitle();
      } else {
        // Otherwise an external subtitle path, if present, is loaded and selected as entry "0".
        String extSubPath = activity.playbackManager.getExternalSubtitlePath();
        if (extSubPath != null) {
          activity.videoView.setExternalSubtitle(extSubPath);
          activity.playbackManager.setSubtitleVisible(true);
          activity.playbackManager.updateSubtitleList();
          AppLog.info("CorePlayerActivity", "renterixExtSubPath" + extSubPath);
          activity.playbackManager.selectSubtitle("0");
        }
      }
    }

    // Applied in both cases; a zero delay means no shift and is skipped.
    float startTime = activity.playbackManager.getSubtitleDelay();
    if (startTime != 0)
      activity.videoView.setSubTitleDelay(startTime);
  }
}
