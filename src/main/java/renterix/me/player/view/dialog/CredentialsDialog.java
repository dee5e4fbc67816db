/*
 * Collects a username and password in a titleless window and passes both strings to the
 * CredentialsCallback on submit, leaving any checking or storage to it. onCreate looks up the
 * views and wires both buttons to onClick, which is the only place the fields are read.
 */
package renterix.me.player.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;

import renterix.me.player.R;

/**
 * credential dialog for user login confirm, this dialog doesn't really handle
 * the credential saving and checking, it hands the input to its callback.
 * 
 */
public final class CredentialsDialog extends Dialog implements
		View.OnClickListener {
	private final CredentialsCallback callback;
	/**
	 * Read only in onCreate; within this class only the constructor assigns it, to false, so the
	 * cancel button stays visible.
	 */
	private boolean hideCancel;

	private ImageButton submitButton;
	private ImageButton cancelButton;

	private EditText usernameEdit;
	private EditText passwordEdit;

	public CredentialsDialog(Context context, CredentialsCallback callback) {
		super(context, R.style.base_dialog);
		this.callback = callback;
		hideCancel = false;
	}

	@Override
	public final void onClick(View v) {
		int vid = v.getId();
		if (vid == R.id.credential_ok) {
			// Submit does not dismiss the dialog, so it stays open with the username kept for
			// another attempt.
			this.callback.onSubmit(usernameEdit.getText().toString(),
					passwordEdit.getText().toString());
			// only the password is cleared after submitting
			passwordEdit.setText("");
		} else if (vid == R.id.credential_cancel) {
			this.dismiss();
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.credentials);

		// Tapping outside the window cancels it, a second way to close it besides the cancel
		// button.
		this.setCanceledOnTouchOutside(true);

		this.submitButton = (ImageButton) this.findViewById(R.id.credential_ok);
		this.cancelButton = (ImageButton) this
				.findViewById(R.id.credential_cancel);
		if (hideCancel) {
			cancelButton.setVisibility(View.GONE);
		}

		this.usernameEdit = (EditText) this.findViewById(R.id.credential_user_edit);
		this.passwordEdit = (EditText) this.findViewById(R.id.credential_pass_edit);

		this.submitButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
	}

}
