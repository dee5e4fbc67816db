/*
 * Scrolls the dialog's seasonScroll horizontally by pageIndex pixels from where it is now, leaving
 * the vertical position alone, and logs the value used.
 */
package renterix.me.player.view.dialog;

import renterix.me.player.util.AppLog;

final class ScrollByOffsetTask implements Runnable {
	final SeansonDialog dialog;

	ScrollByOffsetTask(SeansonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.seasonScroll.scrollBy(dialog.pageIndex, 0);
		AppLog.info("SeansonDialog", "off" + dialog.pageIndex);
	}
}
