/*
 * Moves the dialog's seasonScroll to the absolute horizontal position pageIndex and vertical
 * position 0, rather than by a relative amount, and logs the value used.
 */
package renterix.me.player.view.dialog;

import renterix.me.player.util.AppLog;

final class ScrollToOffsetTask implements Runnable {
	final SeansonDialog dialog;

	ScrollToOffsetTask(SeansonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.seasonScroll.scrollTo(dialog.pageIndex, 0);
		AppLog.info("SeansonDialog", "off" + dialog.pageIndex);
	}
}
