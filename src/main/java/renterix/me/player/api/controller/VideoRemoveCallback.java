package renterix.me.player.api.controller;

import java.util.List;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.MediaItem;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.ScreenUtil;

/**
 * Removes the returned item by equals from the list captured at request time. An item not present
 * leaves the list as is. If the list ends up empty, the message shows only when screenMode is 0.
 */
final class VideoRemoveCallback extends Callback<MediaItem> {
    final VideoController controller;
    final List list;

    VideoRemoveCallback(VideoController controller, List list) {
        this.controller = controller;
        this.list = list;
    }

    @Override
    public final void run() {
        AppLog.info("VideoController", "remove");
        if (list.contains(value)) {
            list.remove(value);
        }
        if (controller.adapter != null) {
            controller.adapter.notifyDataSetChanged();
            List<MediaItem> videoList = controller.getVideoList();
            if (videoList != null && videoList.size() != 0) {
                controller.showGrid();
            } else if (ScreenUtil.screenMode == 0) {
                controller.showMessage(controller.activity
                        .getString(R.string.msg_download_not_one), 1
                );
            }
        }
    }
}
