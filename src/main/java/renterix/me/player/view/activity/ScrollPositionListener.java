/*
 * Playlist counterpart of EpisodeScrollListener. A pick in the playlist fast scroller stores the
 * picked index, tears down the visible video view, prepares the switch and loads the picked item
 * by display name.
 */
package renterix.me.player.view.activity;

import android.view.View;

import renterix.me.player.widget.fastscroller.PlaylistCallback;

final class ScrollPositionListener implements PlaylistCallback {
  final CorePlayerActivity activity;

  ScrollPositionListener(CorePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPlaylistItemPicked(String disname, int playlistIndex) {
    this.activity.playlistIndex = playlistIndex;

    // Teardown is skipped when there is no video view or it is already hidden, as after a previous
    // pick; PlayInfoTask makes it visible again.
    if ((this.activity.videoView != null) && (this.activity.videoView.getVisibility() == View.VISIBLE)) {
      this.activity.videoView.stopProgressUpdate();
      this.activity.videoView.setVisibility(View.GONE);
      this.activity.videoView.stopPlayback();
      this.activity.videoView.release();
      this.activity.videoView.hideController();
      this.activity.videoView.hideLoading();
    }

    this.activity.prepareSwitch();
    activity.loadItem(disname, activity.loadOption);
  }
}
