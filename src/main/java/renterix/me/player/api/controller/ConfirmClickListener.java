/*
 * Dialog button listener that confirms the page's pending JavaScript confirm, so the page's
 * confirm() call returns true.
 */
package renterix.me.player.api.controller;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final JsDialogChromeClient owner;
	final JsResult result;

	ConfirmClickListener(JsDialogChromeClient jsDialogChromeClient, JsResult result) {
		this.owner = jsDialogChromeClient;
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.result.confirm();
	}
}
