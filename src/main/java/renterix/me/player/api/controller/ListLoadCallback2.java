/*
 * Completes showLoadingDialog. It clears dialogShown before dismissing the progress dialog, so
 * MediaListController.onDismiss sees false and does not restart the loader. It then fills the grid
 * adapter with the list.
 */
package renterix.me.player.api.controller;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.MediaFile;

final class ListLoadCallback2 extends Callback<List<MediaFile>> {
    final MediaListController controller;

    ListLoadCallback2(MediaListController paramMediaListController) {
        this.controller = paramMediaListController;
    }

    @Override
    public final void run() {
        controller.dialogShown = false;
        controller.dismissProgress();
        controller.gridAdapter.setItems((List) value, true);
    }
}
