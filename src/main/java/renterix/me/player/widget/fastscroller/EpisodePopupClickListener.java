/*
 * Handles a pick in one season's episode grid of an EpisodePopupWindow. It moves the highlight to
 * that episode, gets the episode's file path from the grid's adapter, reports it to the popup's
 * pick listener and closes the popup.
 */
package renterix.me.player.widget.fastscroller;

import android.widget.LinearLayout;

import jsonrpc.api.call.model.VideoModel.EpisodeDetail;
import renterix.me.player.R;
import renterix.me.player.api.adapter.EpisodeAdapter2;
import renterix.me.player.util.AppLog;
import renterix.me.player.widget.zoomview.NoScrollGridView;

final class EpisodePopupClickListener
  implements SizeChangeListener
{
  final EpisodePopupWindow episodePopup;

  EpisodePopupClickListener(EpisodePopupWindow widow)
  {
    this.episodePopup = widow;
  }
  
  @Override
  public final void onRangeSet(int episode_positon, int seasonPositon)
  {
    AppLog.info("TvshowPlaylistView", "index" + episode_positon + "sPosition" + seasonPositon);
    // updateSelection takes the season row first. It highlights this episode in that row and
    // clears every other row.
    this.episodePopup.updateSelection(seasonPositon, episode_positon);
    LinearLayout localLinearLayout = (LinearLayout)this.episodePopup.seasonContainer.getChildAt(seasonPositon);
    if (localLinearLayout != null)
    {
      NoScrollGridView localNoScrollGridView = (NoScrollGridView)localLinearLayout.findViewById(R.id.grid_view);
      EpisodeDetail localEpisodeDetail =
    		  ((EpisodeAdapter2)localNoScrollGridView.getAdapter()).getItems().get(episode_positon);
      String str = localEpisodeDetail.filePath;
      if (this.episodePopup.episodeSelectListener != null) {
        this.episodePopup.episodeSelectListener.onItemPicked(str, seasonPositon, episode_positon);
      }
    }
    // The popup is dismissed even when the season row is missing and nothing was reported.
    this.episodePopup.popupWindow.dismiss();
  }
}
