/*
 * Picks the message after a load found no videos, from the count mediaLoader returns. Null or 0
 * gives msg_scan_video_empty, and any other count, negative ones included, gives
 * msg_download_not_one. It never shows the grid or touches the indicator.
 */
package renterix.me.player.api.controller;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;

final class ScanCountCallback extends Callback<Integer> {
    final LoadVideosCallback parent;

    ScanCountCallback(LoadVideosCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (value == null || value == 0)
            parent.controller
                    .showMessage(parent.controller.activity
                            .getString(R.string.msg_scan_video_empty), 1
                    );
        else {
            parent.controller
                    .showMessage(parent.controller.activity
                            .getString(R.string.msg_download_not_one), 1
                    );
        }
    }
}
