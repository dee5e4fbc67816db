/*
 * Finishes a scan with no stored paths: after the entry reset it shows the empty-album message,
 * clears the grid and removes the spinner.
 */
package renterix.me.player.api.controller;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;

final class ScanCompleteResponse extends Callback<Boolean> {
	final AlbumController controller;

	ScanCompleteResponse(AlbumController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		super.run();
		controller.showMessage(controller.activity
				.getString(R.string.flow_empty_album), 1);
		if (controller.albumAdapter != null) {
			controller.albumAdapter.clear();
		}
		controller.clearActionView();
	}
}
