/*
 * Starts a subtitle download when the web view hands over a file URL. It clears the fragment's
 * previous download state, stores a new download task on the fragment and runs that task with the
 * URL.
 */
package renterix.me.player.view.fragment;

import android.webkit.DownloadListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import renterix.me.player.util.AppLog;

final class NetWorkDownloadListener implements DownloadListener {
	NetWorkDownloadListener(NetWorkSubtitleFragment p) {
		super();
        fragment = p;
	}
	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		AppLog.info("NetWorkSubtitleFragment", " ===============onDownloadStart ===========\r\n"+url+"\r\n");
		fragment.resetDownloadState();
		fragment.downloadTask = new SubtitleDownloadTask(fragment);
        // Each download gets its own single-thread executor instead of the shared AsyncTask pool.
        // Calling shutdown straight after submitting still lets the queued task run, and the
        // thread is released once it ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        fragment.downloadTask.executeOnExecutor(executor, url);
        executor.shutdown();
	}
    final NetWorkSubtitleFragment fragment;
}
