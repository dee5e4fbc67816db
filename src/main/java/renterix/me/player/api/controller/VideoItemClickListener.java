/*
 * Handles taps on the video grid. An item not marked favorite plays: its position and the list
 * size go to playVideo, and the whole list goes to the application's categories. An item marked by
 * VideoLongClickListener does not play; the tap only hides its mark icon and clears the flag, so
 * the next tap plays it.
 */
package renterix.me.player.api.controller;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.List;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.model.MediaItem;

final class VideoItemClickListener implements AdapterView.OnItemClickListener {

    final VideoController controller;

    VideoItemClickListener(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<MediaItem> list = controller.getVideoList();
        if (list != null) {
            MediaItem item = list.get(position);
            if (!item.isFavorite()) {
                VidonmeApplication application = VidonmeApplication.getInstance();
                // The path given to the player comes from getOriginalTitle of the playback info,
                // and the shown title comes from getSortName.
                String path = item.getPlaybackInfo().getOriginalTitle();
                controller.playVideo(path, item.getSortName(), position, list.size());
                application.setCategories(list);
            } else {
                ImageView imageView = (ImageView) view.findViewById(R.id.mark);
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
                item.setFavorite(false);
            }
        }
    }
}
