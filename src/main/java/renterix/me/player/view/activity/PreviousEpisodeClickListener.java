/*
 * Click handler for the previous button, the mirror of NextEpisodeClickListener. When the activity
 * is outside a playlist (playlistIndex -1) or at its first entry, only playType 2 steps back,
 * through the series' season and episode indexes. Otherwise playlistIndex drops by one and the
 * play method for the current playType is called with it.
 */
package renterix.me.player.view.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode;

final class PreviousEpisodeClickListener implements View.OnClickListener {
  final CorePlayerActivity activity;

  PreviousEpisodeClickListener(CorePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Index 0 has no earlier playlist entry, so it takes this branch; index 2 steps back to 1.
    if ((this.activity.playlistIndex == -1) || (this.activity.playlistIndex == 0)) {
      if (this.activity.playType == 2) {
        List<VidOnMeMode.EpisondesData> data = activity.seriesInfo.getEpisodes();
        // The first episode of the first season has nothing before it.
        if ((data == null) || ((activity.seasonIndex == 0) && (activity.episodeIndex == 0))) {
          return;
        }
        // before the first episode of a season, go back to the last episode of the previous one
        if ((data != null) && (activity.episodeIndex == 0) && (activity.seasonIndex != 0)) {
          activity.seasonIndex = (-1 + activity.seasonIndex);
          // The season is decremented first, so the size read here is that of the previous season.
          // Example: with seasons of 10 and 8 episodes, season 1 episode 0 moves to season 0
          // episode 9.
          activity.episodeIndex = ((-1 + data.get(activity.seasonIndex).episodes.size()));
        } else {
          // Example: season 1 episode 5 moves to episode 4.
          activity.episodeIndex = (-1 + activity.episodeIndex);
        }
        activity.playEpisode(activity.seasonIndex, activity.episodeIndex);
      }
    } else {
      MobclickAgent.onEvent(this.activity, "video_control", "privious");

      this.activity.playlistIndex = (-1 + this.activity.playlistIndex);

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
