/*
 * Receives the loaded thumbnails for PictureGridController, always replaces the adapter items,
 * then shows the no-content message with code 1 for a null or empty list, or the grid otherwise.
 */
package renterix.me.player.api.controller;

import java.util.List;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.Thumbnail;

final class PictureListCallback extends Callback<List<Thumbnail>> {

	final PictureGridController controller;

	PictureListCallback(PictureGridController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		super.run();

		controller.adapter.setItems(value, true);
		if (value == null || value.size() == 0) {
			String message = controller.activity.getString(R.string.no_album_content);
			controller.showMessage(message, 1);
		} else {
			controller.showGrid();
		}
	}
}
