/*
 * Builds a non-cancelable confirm dialog showing the wait-for-progress-save text and stores it on
 * the activity, so ProgressDialogCallback can dismiss it. The dialog is not shown while the
 * activity is finishing.
 */
package renterix.me.player.view.activity;

import renterix.me.player.R;
import renterix.me.player.view.dialog.ConfirmDialog2;

final class ShowProgressDialogTask implements Runnable {
  final CorePlayerActivity activity;

  ShowProgressDialogTask(CorePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    this.activity.progressDialog = new ConfirmDialog2(this.activity, R.string.wait_for_progress_save, new ProgressDialogCallback(this), true);
    this.activity.progressDialog.setCancelable(false);
    if (!this.activity.isFinishing())
      this.activity.progressDialog.show();
  }
}
