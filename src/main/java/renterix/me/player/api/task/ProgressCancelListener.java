package renterix.me.player.api.task;

import android.content.DialogInterface;

/**
 * Cancels the task when its progress dialog is canceled.
 */
final class ProgressCancelListener implements DialogInterface.OnCancelListener {

    /**
     * Back-reference to instance creating this listener.
     */
    final ProgressTask task;

    /**
     * Create listener instance.
     * @param progressTask task that created object
     */
    ProgressCancelListener(ProgressTask progressTask) {
        task = progressTask;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Passing true interrupts the worker thread; AsyncTask then calls onCancelled instead of
        // onPostExecute.
        task.cancel(true);
    }

}
