/*
 * Receives the result of MediaListController.browse. The returned list replaces the contents of
 * the text-icon list adapter, so setupList must have created that adapter first.
 */
package renterix.me.player.api.controller;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.MediaFile;

final class ListRefreshCallback extends Callback<List<MediaFile>> {
    final MediaListController controller;

    ListRefreshCallback(MediaListController paramMediaListController) {
        this.controller = paramMediaListController;
    }

    @Override
    public final void run() {
        controller.listAdapter.setItems((List) value, true);
    }
}
