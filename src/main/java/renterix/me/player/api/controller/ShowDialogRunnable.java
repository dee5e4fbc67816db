/*
 * Shows the add-server confirm dialog, built with DialogCallback and not closable by touching
 * outside, after UrlCheckThread reports a 403 or 404. The show is skipped when the activity is
 * missing or finishing.
 */
package renterix.me.player.api.controller;

import android.app.Dialog;

import renterix.me.player.R;
import renterix.me.player.view.dialog.ConfirmDialog2;

final class ShowDialogRunnable implements Runnable {
	final MediaServerController controller;

	ShowDialogRunnable(MediaServerController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		Dialog confirmDialog = new ConfirmDialog2(
				this.controller.context, R.string.add_server, R.string.prompt_ok,
				new DialogCallback(this), true);
		confirmDialog.setCanceledOnTouchOutside(false);
		if ((this.controller.activity != null)
				&& (!this.controller.activity.isFinishing()))
			confirmDialog.show();
	}
}
