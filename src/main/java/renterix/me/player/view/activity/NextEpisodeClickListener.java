/*
 * Click handler for the next button. When the activity is outside a playlist (playlistIndex -1) or
 * at the playlist's last entry, only playType 2 moves on, stepping through the season and episode
 * indexes of the series. Otherwise playlistIndex grows by one and the play method for the current
 * playType is called with it.
 */
package renterix.me.player.view.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode;

final class NextEpisodeClickListener implements View.OnClickListener {
  final CorePlayerActivity activity;

  NextEpisodeClickListener(CorePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // Example: with playlistSize 5, index 4 is the last entry and takes this branch, while index 3
    // advances to 4.
    if ((this.activity.playlistIndex == -1) || (this.activity.playlistIndex == -1 + this.activity.playlistSize)) {
      if (this.activity.playType == 2) {
        List<VidOnMeMode.EpisondesData> data = activity.seriesInfo.getEpisodes();
        // The last episode of the last season has nothing after it.
        if ((data == null) || ((activity.seasonIndex == -1 + data.size())
            && (activity.episodeIndex == -1 + data.get(activity.seasonIndex).episodes.size()))) {
          return;
        }
        // after the last episode of a season, continue with the first episode of the next one
        if ((data != null) && (activity.episodeIndex == -1 + data.get(activity.seasonIndex).episodes.size()) && (activity.seasonIndex != -1 + data.size())) {
          // Example: with seasons of 10 and 8 episodes, season 0 episode 9 moves to season 1
          // episode 0, and season 0 episode 3 moves to episode 4.
          activity.seasonIndex = (1 + activity.seasonIndex);
          activity.episodeIndex = 0;
        } else {
          activity.episodeIndex = (1 + activity.episodeIndex);
        }

        // The indexes are already stored on the activity before playEpisode receives them.
        activity.playEpisode(activity.seasonIndex, activity.episodeIndex);
      }
    } else {
      MobclickAgent.onEvent(this.activity, "video_control", "next");
      this.activity.playlistIndex = (1 + this.activity.playlistIndex);

      // playTypes 0, 1 and 6 share playListItem; types 5, 4 and 3 each use their own method.
      if (this.activity.playType == 0)
        activity.playListItem(activity.playlistIndex);
      else if (activity.playType == 1)
        activity.playListItem(activity.playlistIndex);
      else if (activity.playType == 6)
        activity.playListItem(activity.playlistIndex);
      else if (activity.playType == 5)
        activity.playPlaylistItem(activity.playlistIndex);
      else if (activity.playType == 4)
        activity.playPrivVideo(activity.playlistIndex);
      else if (activity.playType == 3) {
        activity.playMovie(activity.playlistIndex);
      }
    }
  }
}
