/*
 * Gives dialogs one shared window style, centered placement and a dismiss hook. onCreate centers
 * the window and registers the dialog as its own dismiss listener. Each dismissal is then
 * forwarded to the subclass's onDismissed.
 */
package renterix.me.player.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import renterix.me.player.R;

public abstract class BaseDialog extends Dialog implements DialogInterface.OnDismissListener {

    protected Context context;

    public BaseDialog(Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
    }

    protected abstract void onDismissed();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = BaseDialog.this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        int gravity = Gravity.CENTER;
        window.setGravity(gravity);
        params.y = 28;

        // A subclass that calls setOnDismissListener with another listener replaces this one, and
        // onDismissed then stops firing.
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        onDismissed();
    }
}
