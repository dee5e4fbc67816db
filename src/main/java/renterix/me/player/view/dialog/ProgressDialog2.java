/*
 * Shows a title-less progress dialog with a bar from 0 to 100 and a cancel text. A cancel tap is
 * reported to a ProgressCancelListener, and the dialog does not dismiss itself on cancel.
 */
package renterix.me.player.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import renterix.me.player.R;

public final class ProgressDialog2 extends Dialog implements View.OnClickListener {

    private ProgressBar progressBar;
    private TextView cancelView;

    private ProgressCancelListener listener;

    public ProgressDialog2(Context context, ProgressCancelListener listener) {
        super(context, R.style.dialog_style);
        this.listener = listener;
    }

    /**
     * Calls made before onCreate are dropped because the bar does not exist yet. Values are parts
     * of the fixed maximum of 100, so 50 fills half the bar.
     */
    public final void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public final void onClick(View v) {
        // The listener is optional; with none set, a cancel tap does nothing.
        if (v.getId() == R.id.progressCancel) {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* make dialog no title */
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        /* set layout */
        setContentView(R.layout.download_sub);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressBar.setMax(100);
        cancelView = (TextView) findViewById(R.id.progressCancel);
        cancelView.setOnClickListener(this);
    }
}
