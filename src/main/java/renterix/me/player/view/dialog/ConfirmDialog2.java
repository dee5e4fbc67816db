/*
 * Shows a confirmation dialog with a positive button and an optional negative button, and reports
 * the tap to a ConfirmListener2. The constructors only store resource ids or text. onCreate
 * inflates the layout and fills it, so no view exists before the dialog is created.
 */
package renterix.me.player.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import renterix.me.player.R;

public final class ConfirmDialog2 extends Dialog implements View.OnClickListener {

    /**
     * String resource shown in the dialogTitle view when messageText is null.
     */
    private int messageResId;
    /**
     * Every constructor sets this to the prompt string, and onCreate shows it in the dialogInfo
     * view.
     */
    private int fallbackResId;
    private boolean hideNegative;
    private ConfirmListener2 listener;

    private String messageText;
    /**
     * -1 means no override, so the positive button keeps its label from the layout. The
     * constructor that takes a single resource id leaves it at -1.
     */
    private int titleResId = -1;

    private Button positiveButton;
    private Button negativeButton;
    private TextView messageView;
    private TextView titleView;

    /**
     * messageResId goes to the title view, and resId becomes the positive button's label.
     */
    public ConfirmDialog2(Context context, int messageResId, int resId, ConfirmListener2 listener, boolean hideNegative) {
        super(context, R.style.dialog_style);
        this.messageResId = messageResId;
        this.titleResId = resId;
        this.fallbackResId = R.string.prompt;
        this.listener = listener;
        this.hideNegative = hideNegative;
    }

    public ConfirmDialog2(Context context, int resId, ConfirmListener2 listener, boolean hideNegative) {
        super(context, R.style.dialog_style);
        this.messageResId = resId;
        fallbackResId = R.string.prompt;
        this.listener = listener;
        this.hideNegative = hideNegative;
    }

    /**
     * The message text takes precedence over any resource id for the title view; resId labels the
     * positive button.
     */
    public ConfirmDialog2(Context context, String message, int resId, ConfirmListener2 listener, boolean hideNegative) {
        super(context, R.style.dialog_style);
        this.messageText = message;
        this.titleResId = resId;
        fallbackResId = R.string.prompt;
        this.listener = listener;
        this.hideNegative = hideNegative;
    }


    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        // The positive path notifies the listener before dismissing, the negative path after. The
        // listener must be non-null for either button.
        if (viewId == R.id.dialogPositive) {
            this.listener.onPositive();
            dismiss();
        } else if (viewId == R.id.dialogNegative) {
            dismiss();
            this.listener.onNegative();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested after this call but before setContentView, which
        // Android requires for window features.
        super.onCreate(savedInstanceState);

        /* make dialog no title */
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        /* set layout */
        setContentView(R.layout.prompt);
        positiveButton = (Button) findViewById(R.id.dialogPositive);
        negativeButton = (Button) findViewById(R.id.dialogNegative);
        // With hideNegative the negative button is set to GONE, so the positive one is the only
        // button left.
        if (hideNegative) {
            negativeButton.setVisibility(View.GONE);
        }
        messageView = (TextView) findViewById(R.id.dialogInfo);
        titleView = (TextView) findViewById(R.id.dialogTitle);
        if (titleResId != -1) {
            positiveButton.setText(titleResId);
        }
        if (fallbackResId != 0) {
            messageView.setText(fallbackResId);
        }
        if (messageText == null) {
            titleView.setText(messageResId);
        } else {
            titleView.setText(messageText);
        }
        /* set button listener */
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }
}
