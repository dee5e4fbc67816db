/*
 * Second step after LoadPlaylistTask: receives the saved ItemInfo for the current item together
 * with the PlaybackInfo captured earlier, and configures the activity and playback manager before
 * playing. The manager is reset and any saved subtitle values are applied; the video path, source
 * path and start position then come from PlaybackInfo. Network paths take audio and subtitle
 * choices from PlaybackInfo and clear the pending-settings flag. Other paths use the saved record
 * and set that flag, which VideoStartListener reads once playback starts. Playback then continues
 * on the remote player or starts in the video view.
 */
package renterix.me.player.view.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.ItemInfo;
import renterix.me.player.model.PlaybackInfo;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.MediaUtils;

final class PlayInfoTask extends Callback<ItemInfo> {
  /**
   * The activity is reached through loadTask.activity.
   */
  final LoadPlaylistTask loadTask;
  /**
   * PlaybackInfo from the earlier lookup, kept because run() receives only the ItemInfo as its
   * value.
   */
  final PlaybackInfo playInfo;

  PlayInfoTask(LoadPlaylistTask loadTask, PlaybackInfo playbackInfo) {
    this.loadTask = loadTask;
    this.playInfo = playbackInfo;
  }

  @Override
  public final void run() {
    this.loadTask.activity.playbackManager.reset();

    if (value != null) {
      String subPath = this.value.getExtSubPath();
      loadTask.activity.playbackManager.setSubPath(subPath);
      loadTask.activity.playbackManager.setSubtitleEnabled(value.isDisplay());
      loadTask.activity.playbackManager.setVolume(value.getSubtitleSys());
      AppLog.info("CorePlayerActivity", "local_subpath" + subPath + " subname " + value.getSubName() + " show " + value.isDisplay());
    }

    loadTask.activity.videoPath = playInfo.getTitle();
    // http addresses are used as they are, other paths are URI-decoded
    loadTask.activity.videoPath = loadTask.activity.videoPath.startsWith("http://") ? loadTask.activity.videoPath : Uri.decode(loadTask.activity.videoPath);
    loadTask.activity.playbackManager.setVideoUrl(loadTask.activity.videoPath);
    loadTask.activity.playbackManager.setMediaTitle(loadTask.activity.videoName);
    loadTask.activity.sourcePath = playInfo.getPath();
    // startPosition is set before setVideoInfo below, so the remote player gets this item's
    // position.
    loadTask.activity.startPosition = playInfo.getPosition();
    loadTask.activity.playbackManager.setMediaKey(loadTask.activity.sourcePath);
    loadTask.activity.remotePlayer.setVideoInfo(loadTask.activity.videoPath, loadTask.activity.startPosition);
    if (MediaUtils.isNetworkPath(loadTask.activity.videoPath)) {
      // For network paths, getPlayUrl() becomes the audio stream and getThumbPath() the subtitle
      // path. That path is applied only for starred entries, but subtitles are enabled whenever it
      // is non-empty.
      loadTask.activity.playbackManager.setSettingsPending(false);
      String show = playInfo.getPlayUrl();
      loadTask.activity.playbackManager.setAudioStream(show);
      String extSubPath = playInfo.getThumbPath();
      if (playInfo.isStarred()) {
        loadTask.activity.playbackManager.setSubPath(extSubPath);
      }
      loadTask.activity.playbackManager.setSubtitleEnabled(!TextUtils.isEmpty(extSubPath));
      AppLog.info("CorePlayerActivity", "--extsubpath" + extSubPath);
    } else {
      if (value != null) {
        loadTask.activity.playbackManager.setSubtitleName(value.getSubName());
        loadTask.activity.playbackManager.setAudioStream(value.getAudioName());
      } else {
        loadTask.activity.playbackManager.setSubtitleEnabled(true);
      }
      // The pending flag makes VideoStartListener show subtitles, pick the default audio and load
      // subtitle tracks.
      loadTask.activity.playbackManager.setSettingsPending(true);
    }

    // With remote playback active, the play state is marked and the remote player continues.
    // Otherwise the decode mode is set before the path, and the view is shown again if a scroller
    // pick had hidden it.
    if (loadTask.activity.remotePlayer.isAirPlaying()) {
      loadTask.activity.updatePlayState(true);
      loadTask.activity.remotePlayer.continuePlay();
    } else {
      loadTask.activity.videoView.setVideoDecode(loadTask.activity.videoDecodeMode);
      loadTask.activity.videoView.setVideoPath(loadTask.activity, loadTask.activity.videoPath, loadTask.activity.startPosition, loadTask.activity.videoOption, loadTask.activity.videoExtra, false);
      if (loadTask.activity.videoView.getVisibility() == View.GONE) {
        loadTask.activity.videoView.setVisibility(View.VISIBLE);
      }
    }
  }
}
