/*
 * Handles the buttons of the progress-save dialog built by ShowProgressDialogTask. The positive
 * choice releases the player, dismisses the dialog, stops and releases the video view if present,
 * and finishes the activity. The negative choice does nothing.
 */
package renterix.me.player.view.activity;

import renterix.me.player.view.dialog.ConfirmListener2;

final class ProgressDialogCallback implements ConfirmListener2 {
  final ShowProgressDialogTask showProgressDialogTask;

  ProgressDialogCallback(ShowProgressDialogTask showProgressDialogTask) {
    this.showProgressDialogTask = showProgressDialogTask;
  }

  @Override
  public final void onPositive() {
    showProgressDialogTask.activity.releasePlayer();

    showProgressDialogTask.activity.progressDialog.dismiss();

    if (showProgressDialogTask.activity.videoView != null) {
      showProgressDialogTask.activity.videoView.stopPlayback();
      showProgressDialogTask.activity.videoView.release();
    }

    showProgressDialogTask.activity.finish();
  }

  @Override
  public final void onNegative() {
  }
}
