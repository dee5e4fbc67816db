package renterix.me.player.view.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.ItemInfo;
import renterix.me.player.model.PlaybackInfo;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.MediaUtils;

/**
 * Second stage after LoadPlaylistTask. It merges the saved item info, which may be null, with the
 * playback info, then plays remotely or in the local view.
 */
final class PlayInfoTask extends Callback<ItemInfo> {
  final LoadPlaylistTask loadTask;
  final PlaybackInfo playInfo;

  PlayInfoTask(LoadPlaylistTask loadTask, PlaybackInfo playbackInfo) {
    this.loadTask = loadTask;
    this.playInfo = playbackInfo;
  }

  @Override
  public final void run() {
    // Cleared first so a null value does not leave the previous item's subtitle settings in place.
    this.loadTask.activity.playbackManager.clearSubtitleInfo();

    if (value != null) {
      String subPath = this.value.getSubtitlePath();
      loadTask.activity.playbackManager.setLocalSubtitlePath(subPath);
      loadTask.activity.playbackManager.setSubtitleVisible(value.isSubtitleShown());
      loadTask.activity.playbackManager.setSubtitleDelay(value.getSubtitleDelay());
      AppLog.info("CorePlayerActivity", "local_subpath" + subPath + " subname " + value.getSubtitleName() + " show " + value.isSubtitleShown());
    }

    // The media path comes from getTitle; getPath is kept separately as the source path.
    loadTask.activity.videoPath = playInfo.getTitle();
    // http addresses are used as they are, other paths are URI-decoded
    loadTask.activity.videoPath = loadTask.activity.videoPath.startsWith("http://") ? loadTask.activity.videoPath : Uri.decode(loadTask.activity.videoPath);
    loadTask.activity.playbackManager.setMediaPath(loadTask.activity.videoPath);
    loadTask.activity.playbackManager.setVideoName(loadTask.activity.videoName);
    loadTask.activity.sourcePath = playInfo.getPath();
    loadTask.activity.startPosition = playInfo.getPosition();
    loadTask.activity.playbackManager.setSourcePath(loadTask.activity.sourcePath);
    loadTask.activity.remotePlayer.setMedia(loadTask.activity.videoPath, loadTask.activity.startPosition);
    // Network paths take the play URL from the playback info, and the thumb path serves as the
    // external subtitle path.
    if (MediaUtils.isNetworkPath(loadTask.activity.videoPath)) {
      loadTask.activity.playbackManager.setLocalPlayback(false);
      String show = playInfo.getPlayUrl();
      loadTask.activity.playbackManager.setPlayUrl(show);
      String extSubPath = playInfo.getThumbPath();
      // That path is applied only when the item is starred.
      if (playInfo.isStarred()) {
        loadTask.activity.playbackManager.setLocalSubtitlePath(extSubPath);
      }
      // Visibility depends only on the path being non-empty, not on isStarred.
      loadTask.activity.playbackManager.setSubtitleVisible(!TextUtils.isEmpty(extSubPath));
      AppLog.info("CorePlayerActivity", "--extsubpath" + extSubPath);
    } else {
      if (value != null) {
        loadTask.activity.playbackManager.setSubtitleName(value.getSubtitleName());
        loadTask.activity.playbackManager.setPlayUrl(value.getPlayUrl());
      } else {
        // Without saved info, subtitles default to visible.
        loadTask.activity.playbackManager.setSubtitleVisible(true);
      }
      loadTask.activity.playbackManager.setLocalPlayback(true);
    }

    // An active remote session plays there; otherwise the local view loads the path.
    if (loadTask.activity.remotePlayer.isActive()) {
      loadTask.activity.updatePlayState(true);
      loadTask.activity.remotePlayer.play();
    } else {
      loadTask.activity.videoView.setVideoDecode(loadTask.activity.videoDecodeMode);
      loadTask.activity.videoView.setVideoPath(loadTask.activity, loadTask.activity.videoPath, loadTask.activity.startPosition, loadTask.activity.videoOption, loadTask.activity.videoExtra, false);
      // A view hidden by a scroll pick is shown again once the new path is set.
      if (loadTask.activity.videoView.getVisibility() == View.GONE) {
        loadTask.activity.videoView.setVisibility(View.VISIBLE);
      }
    }
  }
}
