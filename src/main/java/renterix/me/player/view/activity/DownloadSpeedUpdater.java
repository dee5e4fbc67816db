/*
 * Refreshes the storage summary on the download screen: used space, free space, and a bar in
 * tenths of a percent. It then schedules activity.refreshTask again after one second.
 */
package renterix.me.player.view.activity;

import renterix.me.player.util.MediaUtils;

final class DownloadSpeedUpdater implements Runnable {
    final DownloadActivity activity;

    DownloadSpeedUpdater(DownloadActivity activity) {
        this.activity = activity;
	}

    @Override
    public final void run() {
		long totalStorage = MediaUtils.getTotalStorageSize();
		long avialableStorage = MediaUtils.getAvailableStorageSize();
		String strLTotal = activity.getString(2131231074);
		String strLLeave = activity.getString(2131231075);
		activity.textView.setText(strLTotal + MediaUtils.formatFileSize(totalStorage - avialableStorage));
		activity.percentText.setText(strLLeave + MediaUtils.formatFileSize(avialableStorage));
		// Used space is scaled to 0–1000 and multiplied before dividing, in long arithmetic. For
		// example, 64 GB total with 16 GB free gives 48*1000/64 = 750. A total of zero or less
		// gives 0.
		activity.progressBar.setProgress(totalStorage > 0 ? (int) ((totalStorage - avialableStorage) * 1000 / totalStorage) : 0);
		activity.handler.postDelayed(activity.refreshTask, 1000);
	}
}
