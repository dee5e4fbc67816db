/*
 * Turns download task callbacks into application events and toasts. Each callback sends a
 * KeyValuePair through VidonmeApplication. Errors go under "refresh.download.error" with the
 * exception, completion under "refresh.download.complete" and queueing under
 * "refresh.download.wating". Start, pause, failure and progress all share "refresh.down" with the
 * task, so listeners must read the task's own state to tell them apart. Start, completion and
 * failure also show a toast naming the task's item.
 */
package renterix.me.player.view.service;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.util.DownloadTaskListener;
import renterix.me.player.util.DownloadTask;
import renterix.me.player.util.KeyValuePair;

final class DownloadStatusListener implements DownloadTaskListener {
    final DownloadService service;

    DownloadStatusListener(DownloadService service) {
	this.service = service;
    }

    @Override
    public final void onError(Exception e) {
	VidonmeApplication.getInstance().dispatchEvent(
		new KeyValuePair<String, Exception>(
			"refresh.download.error", e));
    }

    @Override
    public final void onComplete(DownloadTask task) {

	String name = task.getItem().getName();
	VidonmeApplication app = VidonmeApplication.getInstance();

	// String.replace swaps every "|" in the resource text for the item name.
	app.showToast(service.getString(R.string.add_local_success).replace("|", name));
	app.dispatchEvent(new KeyValuePair<String, DownloadTask>(
		"refresh.download.complete", task));
    }

    @Override
    public final void onQueued(DownloadTask task) {
	VidonmeApplication.getInstance().dispatchEvent(
		new KeyValuePair<String, DownloadTask>(
			"refresh.download.wating", task));
    }

    @Override
    public final void onStarted(DownloadTask download_task) {
	String name = download_task.getItem().getName();
	VidonmeApplication app = VidonmeApplication.getInstance();
	app.dispatchEvent(new KeyValuePair<String, DownloadTask>(
		"refresh.down", download_task));
	// The name is put in front of the resource text here rather than substituted into it.
	app.showToast(name + service.getString(R.string.down_now));
    }

    @Override
    public final void onPaused(DownloadTask download_task) {
	VidonmeApplication.getInstance().dispatchEvent(
		new KeyValuePair<String, DownloadTask>(
			"refresh.down", download_task));
    }

    @Override
    public final void onFailed(DownloadTask download_task) {
	String name = download_task.getItem().getName();
	VidonmeApplication app = VidonmeApplication.getInstance();
	app.dispatchEvent(new KeyValuePair<String, DownloadTask>(
		"refresh.down", download_task));
	app.showToast(service.getString(R.string.download_fail).replace("|", name));
    }

    @Override
    public final void onProgress(DownloadTask task) {
	VidonmeApplication.getInstance().dispatchEvent(
		new KeyValuePair<String, DownloadTask>(
			"refresh.down", task));

    }
}
