/*
 * Applies a saved ItemInfo record to the activity's playback manager, then starts playback on the
 * remote player or locally. The manager is reset first so no settings from the previous item carry
 * over. When a record exists, its resume position, subtitle, audio and display values are copied
 * over; without one, subtitles default to on.
 */
package renterix.me.player.view.activity;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.ItemInfo;
import renterix.me.player.util.AppLog;

final class ApplyPlayInfoTask extends Callback<ItemInfo> {
  final CorePlayerActivity activity;

  ApplyPlayInfoTask(CorePlayerActivity corePlayerActivity) {
    this.activity = corePlayerActivity;
  }

  @Override
  public final void run() {
    this.activity.playbackManager.reset();

    if (this.value != null) {
      activity.startPosition = value.getLastTime();
      String subPath = value.getExtSubPath();
      activity.playbackManager.setSubPath(subPath);
      activity.playbackManager.setSubtitleName(value.getSubName());
      activity.playbackManager.setAudioStream(value.getAudioName());
      activity.playbackManager.setSubtitleEnabled(value.isDisplay());
      // The value stored through setVolume is read back by VideoStartListener and applied as the
      // subtitle delay.
      activity.playbackManager.setVolume(value.getSubtitleSys());
      AppLog.info("CorePlayerActivity", "local_subpath" + subPath + " subname " + value.getSubName() + " show " + value.isDisplay());
    } else {
      this.activity.playbackManager.setSubtitleEnabled(true);
    }

    // startPosition is set above before this call, so the remote player receives the saved resume
    // point.
    this.activity.remotePlayer.setVideoInfo(this.activity.videoPath, this.activity.startPosition);
    this.activity.playbackManager.setVideoUrl(this.activity.videoPath);
    this.activity.playbackManager.setMediaTitle(this.activity.videoName);

    if (this.activity.remotePlayer.isAirPlaying()) {
      this.activity.remotePlayer.continuePlay();
    } else {
      this.activity.playVideo(this.activity.videoPath, activity.startPosition);
    }
  }
}
