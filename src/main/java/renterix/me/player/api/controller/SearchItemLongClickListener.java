/*
 * Marks a search result on long press by setting its favorite flag and showing its check icon.
 * This happens only when results exist and ScreenUtil.screenMode is 0. Returning true consumes the
 * long press, so no tap follows it; in any other case it returns false and normal handling goes
 * on.
 */
package renterix.me.player.api.controller;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.List;

import renterix.me.player.R;
import renterix.me.player.model.MediaItem;
import renterix.me.player.util.ScreenUtil;

final class SearchItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final SearchController controller;

    SearchItemLongClickListener(SearchController paramSearchController) {
        this.controller = paramSearchController;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> paramAdapterView,
                                         View paramView, int paramInt, long paramLong) {
        List<MediaItem> data = this.controller.getResults();
        boolean handled = false;

        if ((data != null)
                && (ScreenUtil.screenMode == 0)) {
            MediaItem item = data.get(paramInt);
            item.setFavorite(true);
            ImageView checkView = (ImageView) paramView
                    .findViewById(R.id.video_download_close);
            if (checkView != null) {
                checkView.setVisibility(View.VISIBLE);
            }
            handled = true;
        }

        return handled;
    }
}
