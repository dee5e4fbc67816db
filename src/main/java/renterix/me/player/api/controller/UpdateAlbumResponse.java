/*
 * Swaps a rescanned album into the grid in place; albums not in the list are ignored.
 */
package renterix.me.player.api.controller;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.MediaSource;

final class UpdateAlbumResponse extends Callback<MediaSource> {
	final AlbumController controller;

	UpdateAlbumResponse(AlbumController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		controller.updateAlbum(value);
	}
}
