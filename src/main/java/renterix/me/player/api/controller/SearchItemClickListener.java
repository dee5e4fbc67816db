/*
 * Handles a tap on a search result. An item marked by a long press (favorite flag set) is unmarked
 * and its check icon hidden, with no playback. An unmarked item opens the player with its path,
 * sort name, position and the result count. The whole result list is then stored in the
 * application through setCategories. The tapped position is used directly as an index into
 * getResults, so it must match the adapter's list.
 */
package renterix.me.player.api.controller;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.List;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.model.MediaItem;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchController controller;

    SearchItemClickListener(SearchController paramSearchController) {
        this.controller = paramSearchController;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView,
                                  View paramView, int paramInt, long paramLong) {
        List<MediaItem> data = controller.getResults();
        if (data != null) {
            MediaItem item = data.get(paramInt);
            boolean isFavorite = item.isFavorite();
            if (isFavorite) {
                ImageView imgView = (ImageView) paramView
                        .findViewById(R.id.video_download_close);
                if (imgView != null) {
                    imgView.setVisibility(View.GONE);
                }
                item.setFavorite(false);
            } else {
                VidonmeApplication vmApp = VidonmeApplication
                        .getInstance();
                String path = item.getPlaybackInfo().getPath();
                controller.openPlayer(path, item.getSortName(), paramInt, data.size());

                vmApp.setCategories(data);
            }
        }
    }
}
