/*
 * Removes the loaded album from the grid after a remove request and refreshes the adapter. It then
 * shows the grid, or, in screen mode 0 only, the refresh-local message when no album is left.
 * Nothing happens before the adapter exists.
 */
package renterix.me.player.api.controller;

import java.util.List;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.MediaSource;
import renterix.me.player.util.ScreenUtil;

final class RemoveAlbumResponse extends Callback<MediaSource> {
	final AlbumController controller;

	RemoveAlbumResponse(AlbumController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (controller.albumAdapter != null) {
			controller.albumAdapter.getItems().remove(value);
			controller.albumAdapter.notifyDataSetChanged();

			List<MediaSource> items = controller.getAlbums();
			if (items == null || items.size() == 0) {
				if (ScreenUtil.screenMode == 0) {// 本地
					controller.showMessage(controller.activity
							.getString(R.string.flow_refresh_local), 1);
				}
			} else {
				controller.showGrid();
			}
		}
	}
}
