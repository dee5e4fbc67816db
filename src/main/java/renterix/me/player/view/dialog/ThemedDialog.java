package renterix.me.player.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import renterix.me.player.R;

/*
 * A themed dialog without title that shows the toast view layout.
 */
public final class ThemedDialog extends Dialog {
	public ThemedDialog(Context context) {
		super(context, R.style.base_dialog);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.toast_view);
	}
}
