/*
 * Answers getNamesByIndex from refreshFromServer and is kept as the controller's single
 * scanCallback. A non-empty path list starts a scan with progress shown. A null or empty list
 * shows the empty-scan message and hides the indicator that refreshFromServer turned on.
 */
package renterix.me.player.api.controller;

import java.util.List;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;

final class ScanListResultTask extends Callback<List<String>> {
    final VideoController controller;

    ScanListResultTask(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (value != null && value.size() > 0)
            controller.startScan(value, true);
        else {
            controller.showMessage(controller.activity
                    .getString(R.string.msg_scan_video_empty), 1
            );
            controller.hideRefreshIndicator();
        }
    }
}
