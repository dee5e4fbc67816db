/*
 * Modal, untitled text-entry dialog that hands the typed text to its listener on confirm, or
 * reports a cancel. Views are looked up in onCreate, so the buttons and the input field exist only
 * once the dialog has been created.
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

public final class InputDialog extends Dialog implements View.OnClickListener {
    private ImageButton cancelButton;
    private ImageButton confirmButton;
    /**
     * Read only in onCreate; when true, the cancel button is removed from the layout.
     */
    private boolean hideCancel = false;
    private EditText inputField;
    private final InputDialogListener listener;

    public InputDialog(Context context, InputDialogListener listener) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
        this.hideCancel = false;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // Dismissal comes first for any click, so the dialog is already closing when the listener
        // runs.
        dismiss();
        if (id == R.id.confirmButton) {
            if (this.listener != null) {
                // The text goes out as typed and may be empty; nothing here trims or checks it.
                this.listener.onConfirm(this.inputField.getText().toString());
            }
        } else if (id == R.id.cancelButton && this.listener != null) {
            this.listener.onCancel();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_folder);
        // Back presses and outside touches are ignored, so only the two buttons close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.confirmButton = (ImageButton) findViewById(R.id.confirmButton);
        this.cancelButton = (ImageButton) findViewById(R.id.cancelButton);
        if (this.hideCancel) {
            this.cancelButton.setVisibility(View.GONE);
        }
        this.inputField = (EditText) findViewById(R.id.inputField);
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
    }
}
