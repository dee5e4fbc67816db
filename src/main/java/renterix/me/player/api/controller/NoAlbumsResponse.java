/*
 * Chooses the message for an empty album list from a count read from scanModel: a null or zero
 * count shows the empty-album text, any other count the refresh-local text, both with code 1.
 */
package renterix.me.player.api.controller;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;

final class NoAlbumsResponse extends Callback<Integer> {
    final AlbumsResponse response;

    NoAlbumsResponse(AlbumsResponse response) {
        this.response = response;
    }

    @Override
    public final void run() {
        if (this.value == null || this.value.intValue() == 0) {
            this.response.controller.showMessage(this.response.controller.activity.getString(R.string.flow_empty_album), 1);
        } else {
            this.response.controller.showMessage(this.response.controller.activity.getString(R.string.flow_refresh_local), 1);
        }
    }
}
