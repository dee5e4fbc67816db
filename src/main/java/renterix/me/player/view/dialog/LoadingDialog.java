/*
 * Builds a non-cancelable loading dialog through create. create keeps a weak reference to the
 * newest instance, so setMessage can update its text without holding the dialog in memory.
 */
package renterix.me.player.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import renterix.me.player.R;

public final class LoadingDialog extends Dialog {

    private static WeakReference<LoadingDialog> instance = null;

    private LoadingDialog(Context context) {
        // Theme resource id passed to the Dialog constructor.
        super(context, 2131427337);
    }

    /**
     * Precondition: create must have run at least once, or instance is still null. Returns null
     * once the latest dialog has been garbage collected, and skips the text update if its layout
     * has no loading_text view.
     */
    public static LoadingDialog setMessage(int resId) {
        LoadingDialog dialog = instance.get();
        if (dialog == null) {
            return null;
        }
        TextView textView = (TextView) dialog.findViewById(R.id.loading_text);
        if (textView != null) {
            textView.setText(resId);
        }
        return dialog;
    }

    public static LoadingDialog create(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setContentView(2130903083);
        dialog.setCancelable(false);
        // Each create replaces the reference, so setMessage always targets the most recently
        // created dialog.
        instance = new WeakReference<LoadingDialog>(dialog);
        return dialog;
    }
}
