/*
 * Answers the missing-folder dialog: confirming loads the entry for the stored path and hands it
 * to DeleteAlbumResponse, while cancelling leaves the album. It relies on albumModel being set.
 */
package renterix.me.player.api.controller;

import renterix.me.player.view.dialog.ConfirmListener2;

final class DialogConfirmListener implements ConfirmListener2 {
	final AlbumItemClickListener itemListener;
	final String path;

	DialogConfirmListener(AlbumItemClickListener itemListener, String path) {
		this.itemListener = itemListener;
		this.path = path;
	}

	@Override
	public final void onNegative() {
		// do nothing
	}

	@Override
	public final void onPositive() {
		itemListener.controller.albumModel.loadEntry(
				new DeleteAlbumResponse(this),
				path);
	}
}
