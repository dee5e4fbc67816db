/*
 * Appends the inserted album from the result value to the controller's grid, then switches the
 * view. It shows the grid when the list has items, or, in screen mode 0 only, the refresh-local
 * message when the list is still empty.
 */
package renterix.me.player.api.controller;

import java.util.List;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.MediaSource;
import renterix.me.player.util.ScreenUtil;

final class AddAlbumResponse extends Callback<MediaSource> {
	final AlbumController controller;

	AddAlbumResponse(AlbumController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		controller.addAlbum(value);
		if (controller.albumAdapter != null) {
			List<MediaSource> items = controller.getAlbums();
			if (items == null || items.size() == 0) {
				if (ScreenUtil.screenMode == 0) {
					controller.showMessage(controller.activity
							.getString(R.string.flow_refresh_local), 1);
				}
			} else {
				controller.showGrid();
			}
		}
	}
}
