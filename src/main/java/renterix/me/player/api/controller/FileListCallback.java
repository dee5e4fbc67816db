package renterix.me.player.api.controller;

import java.io.File;

import renterix.me.player.api.callback.Callback;

/**
 * Puts a loaded File[] into the controller's file browser adapter, replacing its items; a null
 * result leaves the adapter as it was. The two-argument MediaListController.loadFiles routes here.
 */
final class FileListCallback extends Callback<File[]> {
    final MediaListController controller;

    FileListCallback(MediaListController paramMediaListController) {
        this.controller = paramMediaListController;
    }

    @Override
    public final void run() {
        if (value != null) {
            controller.fileAdapter.setItemsArray(value, true);
        }
    }
}
