/*
 * Takes the loaded album out of the grid after the user confirms removing a missing folder, then
 * refreshes the adapter; an album not in the list leaves it unchanged.
 */
package renterix.me.player.api.controller;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.MediaSource;

final class DeleteAlbumResponse extends Callback<MediaSource> {
    final DialogConfirmListener listener;

    DeleteAlbumResponse(DialogConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.itemListener.controller.albumAdapter.getItems().remove(value);
        this.listener.itemListener.controller.albumAdapter.notifyDataSetChanged();
    }
}
