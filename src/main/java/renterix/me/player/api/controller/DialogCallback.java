/*
 * Listener for the add-server confirm dialog. Both handlers are empty, so neither button starts
 * any action here.
 */
package renterix.me.player.api.controller;

import renterix.me.player.view.dialog.ConfirmListener2;

final class DialogCallback implements ConfirmListener2 {
	final ShowDialogRunnable owner;

	DialogCallback(ShowDialogRunnable showDialogRunnable) {
		this.owner = showDialogRunnable;
	}

	@Override
	public final void onNegative() {
	}

	@Override
	public final void onPositive() {
	}
}
