/*
 * Shows a titleless confirmation window with a cancel and an ok button, both wired in onCreate to
 * this dialog's onClick. Either button closes the window, and only ok goes on to notify the
 * ConfirmListener given at construction.
 */
package renterix.me.player.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import renterix.me.player.R;

public final class ConfirmDialog extends Dialog implements View.OnClickListener {
	/**
	 * Called only when ok is pressed, with no null check, so it must be set whenever ok can be
	 * pressed.
	 */
	private ConfirmListener listener;

	private Button cancelButton;
	private Button confirmButton;

	public ConfirmDialog(Context context, ConfirmListener listener) {
		super(context,  R.style.base_dialog);
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		int vid = v.getId();

		if (vid == R.id.confirm_cancel) {
			this.dismiss();
		} else if (vid == R.id.confirm_ok) {
			this.dismiss();
			this.listener.onConfirm();
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.confirm_view);

		this.cancelButton = (Button) this.findViewById(R.id.confirm_cancel);
		this.confirmButton = (Button) this.findViewById(R.id.confirm_ok);

		this.cancelButton.setOnClickListener(this);
		this.confirmButton.setOnClickListener(this);
	}
}
