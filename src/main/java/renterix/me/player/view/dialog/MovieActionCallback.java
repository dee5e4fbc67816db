/*
 * Result handler for a metadata fetch started by MovieController.handlePlaylistAction. When run,
 * it repeats that method's choice using the fetched metadata and passes the stored name on as the
 * disc image path.
 */
package renterix.me.player.view.dialog;

import jsonrpc.api.call.model.VidOnMeMode;

import renterix.me.player.api.callback.Callback;

final class MovieActionCallback extends Callback<VidOnMeMode.MetaData> {
    final int action;
    final MovieController controller;
    final String name;

    MovieActionCallback(MovieController controller, int action, String name) {
        this.controller = controller;
        this.action = action;
        this.name = name;
    }

    @Override
    public void run() {
        // Action 1 opens the playlist popup; any other value plays.
        if (this.action == 1) {
            this.controller.showPlaylistPopup(this.value, this.name);
        } else {
            this.controller.playPlaylist(this.value, this.name);
        }
    }
}
