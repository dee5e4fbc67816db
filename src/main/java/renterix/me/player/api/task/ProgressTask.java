package renterix.me.player.api.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Task that shows a cancelable progress dialog while it runs.
 * @param <T1> params type
 * @param <T2> progress type
 * @param <T3> result type
 */
public abstract class ProgressTask<T1, T2, T3> extends AsyncTask<T1, T2, T3> {

    /**
     * Message to display while processing occurs.
     */
    protected String message;

    /**
     * References to calling context.
     */
    protected Context context;

    /**
     * Adapter for displaying progress.
     */
    protected ProgressDialog progressDialog;

    public ProgressTask(Context context) {
        this.context = context;
        // The dialog appears only if a subclass sets message before execute starts.
        this.message = null;
    }

    @Override
    protected void onPostExecute(T3 result) {

        // Subclasses that override this must call super, or the dialog stays open.
        if (null != context && null != progressDialog) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (null != message) {
            progressDialog = ProgressDialog.show(context, "", message);
            // Back or a touch outside cancels the dialog, which cancels the task.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setOnCancelListener(new ProgressCancelListener(this));
        }
    }

}
