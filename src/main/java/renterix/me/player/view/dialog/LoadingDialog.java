package renterix.me.player.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import renterix.me.player.R;

/**
 * Keeps one shared loading dialog, which the back key cannot dismiss.
 */
public final class LoadingDialog extends Dialog {

    private static LoadingDialog instance = null;

    private LoadingDialog(Context context) {
        super(context, 2131427337);
    }

    /**
     * Acts on the dialog from the latest create(); the text is left unchanged if the layout has no
     * loading_text view.
     */
    public static LoadingDialog setMessage(int resId) {
        TextView textView = (TextView) instance.findViewById(R.id.loading_text);
        if (textView != null) {
            textView.setText(resId);
        }
        return instance;
    }

    public static LoadingDialog create(Context context) {
        // Each call replaces the shared instance, so setMessage no longer reaches earlier dialogs.
        instance = new LoadingDialog(context);
        instance.setContentView(2130903083);
        instance.setCancelable(false);
        return instance;
    }
}
