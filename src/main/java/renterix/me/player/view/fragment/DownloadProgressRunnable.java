/*
 * Copies download progress from the fragment's byte counters into its progress dialog. The
 * download task posts this runnable to the fragment's handler after each chunk it writes.
 */
package renterix.me.player.view.fragment;

final class DownloadProgressRunnable implements Runnable {
	DownloadProgressRunnable(NetWorkSubtitleFragment p) {
        fragment = p;
	}

    @Override
    public void run() {
        if (fragment.progressDialog != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            // Percent is downloadedBytes*100/contentLength, where contentLength comes from the
            // HTTP entity. For example, 512 of 2048 bytes gives 25.
            fragment.progressDialog.setProgress((int)((fragment.downloadedBytes * 100) / fragment.contentLength));
        }
    }

    final NetWorkSubtitleFragment fragment;
}
