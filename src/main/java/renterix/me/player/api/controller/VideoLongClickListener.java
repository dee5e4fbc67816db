package renterix.me.player.api.controller;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.List;

import renterix.me.player.R;
import renterix.me.player.model.MediaItem;
import renterix.me.player.util.ScreenUtil;

/**
 * Long press marks an item as favorite only when ScreenUtil.screenMode is 0. Returning true
 * consumes the press, so no click follows. The mark makes the next tap clear it instead of
 * playing.
 */
final class VideoLongClickListener implements AdapterView.OnItemLongClickListener {
    final VideoController controller;

    VideoLongClickListener(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        List<MediaItem> list = controller.getVideoList();
        if (list != null && ScreenUtil.screenMode == 0) {
            MediaItem item = list.get(position);
            item.setFavorite(true);
            ImageView imageView = (ImageView) view.findViewById(R.id.mark);

            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
            return true;
        } else {
            return false;
        }
    }
}
