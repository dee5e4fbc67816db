/*
 * Shows the airplay_login_dialog layout and answers each button press with exactly one listener
 * call. The back key and outside taps are disabled, so the dialog closes through its two buttons
 * and the listener always hears the outcome.
 */
package renterix.me.player.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import renterix.me.player.R;

/**
 * Asks for an AirPlay device's password: InputDialog's buttons over a masked field. The dialog is
 * dismissed before the listener runs; onConfirm receives the text as typed.
 */
public final class PasswordDialog extends Dialog implements View.OnClickListener {
    private EditText passwordField;
    /**
     * Must be non-null, since onClick calls it unchecked.
     */
    private final InputDialogListener listener;

    public PasswordDialog(Context context, InputDialogListener listener) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        dismiss();
        // Any clicked view other than confirmButton counts as cancel.
        if (v.getId() == R.id.confirmButton) {
            listener.onConfirm(passwordField.getText().toString());
        } else {
            listener.onCancel();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.airplay_login_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        passwordField = (EditText) findViewById(R.id.password_et);
        // The password variation needs TYPE_CLASS_TEXT as its class to mask the typed characters.
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        findViewById(R.id.confirmButton).setOnClickListener(this);
        findViewById(R.id.cancelButton).setOnClickListener(this);
    }
}
