/*
 * Dialog button listener that cancels the page's pending JavaScript confirm, so the page's
 * confirm() call returns false.
 */
package renterix.me.player.api.controller;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final JsDialogChromeClient owner;
	final JsResult result;

	CancelClickListener(JsDialogChromeClient jsDialogChromeClient,
			JsResult result) {
		this.owner = jsDialogChromeClient;
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.result.cancel();
	}
}
