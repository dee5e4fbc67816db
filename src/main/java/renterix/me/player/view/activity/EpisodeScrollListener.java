/*
 * Handles a pick in the episode fast scroller. It stores the picked season and episode indexes on
 * the activity, tears down the visible video view, then prepares the switch and loads the picked
 * item by its display name.
 */
package renterix.me.player.view.activity;

import android.view.View;

import renterix.me.player.widget.fastscroller.ItemPickListener;

final class EpisodeScrollListener implements ItemPickListener {
  final CorePlayerActivity activity;

  EpisodeScrollListener(CorePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemPicked(String disname, int seasonIndex, int episodeIndex) {
    this.activity.seasonIndex = seasonIndex;
    this.activity.episodeIndex = episodeIndex;

    // Teardown is skipped when no video view exists or it is already hidden, as it is after a
    // previous pick; PlayInfoTask makes it visible again.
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
