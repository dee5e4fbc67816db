package renterix.me.player.view.activity;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.ItemInfo;
import renterix.me.player.util.AppLog;

/**
 * Applies saved item info to the current videoPath and starts playback. Unlike PlayInfoTask, it
 * leaves the path unchanged.
 */
final class ApplyPlayInfoTask extends Callback<ItemInfo> {
  final CorePlayerActivity activity;

  ApplyPlayInfoTask(CorePlayerActivity corePlayerActivity) {
    this.activity = corePlayerActivity;
  }

  @Override
  public final void run() {
    // Cleared so a null value drops the previous item's subtitle settings.
    this.activity.playbackManager.clearSubtitleInfo();

    if (this.value != null) {
      // The saved position replaces startPosition only when info exists; otherwise the earlier
      // value stays.
      activity.startPosition = value.getPosition();
      String subPath = value.getSubtitlePath();
      activity.playbackManager.setLocalSubtitlePath(subPath);
      activity.playbackManager.setSubtitleName(value.getSubtitleName());
      activity.playbackManager.setPlayUrl(value.getPlayUrl());
      activity.playbackManager.setSubtitleVisible(value.isSubtitleShown());
      activity.playbackManager.setSubtitleDelay(value.getSubtitleDelay());
      AppLog.info("CorePlayerActivity", "local_subpath" + subPath + " subname " + value.getSubtitleName() + " show " + value.isSubtitleShown());
    } else {
      this.activity.playbackManager.setSubtitleVisible(true);
    }

    // Set before the active check so both branches have the media.
    this.activity.remotePlayer.setMedia(this.activity.videoPath, this.activity.startPosition);
    this.activity.playbackManager.setMediaPath(this.activity.videoPath);
    this.activity.playbackManager.setVideoName(this.activity.videoName);

    if (this.activity.remotePlayer.isActive()) {
      this.activity.remotePlayer.play();
    } else {
      this.activity.playVideo(this.activity.videoPath, activity.startPosition);
    }
  }
}
