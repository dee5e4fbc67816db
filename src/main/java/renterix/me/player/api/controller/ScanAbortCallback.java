/*
 * Answers videoLoader.refresh from rescanLibrary. Whatever Boolean comes back, it shows the
 * empty-scan message, empties the adapter when one exists and hides the refresh indicator.
 */
package renterix.me.player.api.controller;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;

final class ScanAbortCallback extends Callback<Boolean> {
    final VideoController controller;

    ScanAbortCallback(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        super.run();
        controller.showMessage(controller.activity.getString(R.string.msg_scan_video_empty),
                1);
        if (controller.adapter != null)
            controller.adapter.clear();
        controller.hideRefreshIndicator();
    }
}
