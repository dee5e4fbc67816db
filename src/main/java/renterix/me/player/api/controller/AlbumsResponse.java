/*
 * Applies a loaded album list to the grid and chooses what to show next by screen mode. In mode 0
 * it restores the scan icon, drops the spinner unless ScanPathsTask.state is 1, and on an empty
 * result asks scanModel for a count so NoAlbumsResponse can pick the message. In mode 2 it clears
 * pendingRetry on any non-null result; other modes only update the adapter.
 */
package renterix.me.player.api.controller;

import java.util.List;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.MediaSource;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.ScreenUtil;
import renterix.me.player.api.task.ScanPathsTask;

final class AlbumsResponse extends Callback<List<MediaSource>> {
    final AlbumController controller;

    AlbumsResponse(AlbumController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        super.run();
        AppLog.info("AbstractController", "albumsResponse");
        // Reset here because runAction set it when the load began.
        this.controller.dialogShown = false;
        this.controller.albumAdapter.setItems((List) this.value, true);
        if (ScreenUtil.screenMode == 0) {
            if (this.controller.scanItem != null) {
                this.controller.scanItem.setIcon(R.drawable.text_reload);
                this.controller.scanItem.setEnabled(true);
            }
            if (ScanPathsTask.state != 1) {
                this.controller.clearActionView();
            }
            if (this.value == null || ((List) this.value).size() == 0) {
                this.controller.scanModel.getCount(new NoAlbumsResponse(this), 1);
                return;
            }
            this.controller.showGrid();
        } else if (ScreenUtil.screenMode == 2) {
            // A null value in mode 2 changes nothing, leaving pendingRetry as handleError set it.
            if (this.value != null && ((List) this.value).size() == 0) {
                this.controller.pendingRetry = false;
                this.controller.showMessage(this.controller.activity.getString(R.string.flow_remote_no_album), 4);
            } else if (this.value != null && ((List) this.value).size() > 0) {
                this.controller.pendingRetry = false;
                this.controller.showGrid();
            }
        }
    }
}
