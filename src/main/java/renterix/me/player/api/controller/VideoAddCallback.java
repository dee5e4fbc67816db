package renterix.me.player.api.controller;

import java.util.List;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.MediaItem;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.ScreenUtil;

/**
 * list is the adapter list captured when the add was requested, and the loader's result is
 * appended to it. If the list is still empty afterwards, the message shows only when screenMode is
 * 0.
 */
final class VideoAddCallback extends Callback<MediaItem> {
    final VideoController controller;
    final List list;

    VideoAddCallback(VideoController controller, List list) {
        this.controller = controller;
        this.list = list;
    }

    @Override
    public final void run() {
        this.list.add(value);
        AppLog.info("VideoController", "add");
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
