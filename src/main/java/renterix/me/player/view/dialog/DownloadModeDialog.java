/*
 * Shows a titleless dialog from dialog_removed_view with two clickable text views and a check box,
 * and routes both clicks through onClick to the CheckBoxCallback, handing it the check box so the
 * caller reads its state. Views are looked up in onCreate, so checkBox is set by the time a click
 * can arrive.
 */
package renterix.me.player.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import renterix.me.player.R;

/**
 * Confirm dialog with a check box. The button, not the box's state, picks which listener method
 * gets the box.
 */
public final class DownloadModeDialog extends Dialog implements
		View.OnClickListener {
	/**
	 * Must be non-null, since onClick calls it without a check.
	 */
	private CheckBoxCallback listener;

	private TextView cancelView;
	private TextView confirmView;

	private CheckBox checkBox;

	/**
	 * Uses the base_dialog style and keeps the listener for every later click.
	 */
	public DownloadModeDialog(Context context, CheckBoxCallback listener) {
		super(context, R.style.base_dialog);
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		int vid = v.getId();

		// Cancel reports before dismissing and confirm reports after dismissing.
		if (vid == R.id.removed_history_cancel) {
			this.listener.onCheckBoxUnchecked(checkBox);
			this.dismiss();
		} else if (vid == R.id.removed_history_confirm) {
			this.dismiss();
			this.listener.onCheckBoxChecked(checkBox);
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_removed_view);

		this.cancelView = (TextView) this
				.findViewById(R.id.removed_history_cancel);
		this.confirmView = (TextView) this
				.findViewById(R.id.removed_history_confirm);
		this.checkBox = (CheckBox) this.findViewById(R.id.erase_all_checkout);

		this.cancelView.setOnClickListener(this);
		this.confirmView.setOnClickListener(this);
	}
}
