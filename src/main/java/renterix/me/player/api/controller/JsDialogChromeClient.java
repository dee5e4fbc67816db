/*
 * Replaces the WebView's JavaScript confirm() prompt with a native AlertDialog that shows the
 * page's message under the alert_title title. Its OK and Cancel buttons resolve the page's
 * JsResult through ConfirmClickListener and CancelClickListener.
 */
package renterix.me.player.api.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import renterix.me.player.R;

final class JsDialogChromeClient extends WebChromeClient {
	final MediaServerController controller;

	JsDialogChromeClient(MediaServerController controller) {
		this.controller = controller;
	}

	@Override
	public final boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				view.getContext());
		DialogInterface.OnClickListener onPositive = new ConfirmClickListener(
				this, result);
		DialogInterface.OnClickListener onNegative = new CancelClickListener(
				this, result);
		builder.setTitle(R.string.alert_title).setMessage(message)
				.setPositiveButton(android.R.string.ok, onPositive)
				.setNegativeButton(android.R.string.cancel, onNegative)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						result.cancel();
					}
				}).create()
				.show();
		// Returning true means the page waits until a button or dismissing the dialog calls confirm or cancel.
		return true;
	}
}
