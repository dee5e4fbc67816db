/*
 * Cancels a subtitle download when its progress dialog is cancelled. It cancels the fragment's
 * download task with interruption, then dismisses the dialog only while the hosting activity is
 * still running.
 */
package renterix.me.player.view.fragment;

import renterix.me.player.view.dialog.ProgressCancelListener;

final class DownloadCancelListener implements ProgressCancelListener {
	DownloadCancelListener(NetWorkSubtitleFragment p) {
        fragment = p;
	}

    @Override
    public void onCancel() {
		if (fragment.downloadTask != null) {
            fragment.downloadTask.cancel(true);
        }
        if (fragment.progressDialog != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.progressDialog.dismiss();
        }

    }

    final NetWorkSubtitleFragment fragment;
}
