/*
 * Starts a scan of the stored scan paths for refreshAlbums; with no paths it shows the load-error
 * message and removes the spinner instead.
 */
package renterix.me.player.api.controller;

import java.util.List;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;

final class ScanPathsResponse extends Callback<List<String>> {
    final AlbumController controller;

    ScanPathsResponse(AlbumController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (this.value == null || ((List) this.value).size() <= 0) {
            this.controller.showMessage(this.controller.activity.getString(R.string.flow_load_media_error), 1);
            this.controller.clearActionView();
            return;
        }
        this.controller.startScan((List) this.value, true);
    }
}
