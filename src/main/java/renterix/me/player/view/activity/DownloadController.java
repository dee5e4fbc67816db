/*
 * Backs the download screen. It loads and deletes downloads through a source object that
 * ManagerThread provides for this activity. refresh registers this controller as that source's
 * callback, and cancel clears it with null.
 */
package renterix.me.player.view.activity;

import android.app.Activity;
import android.os.Handler;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.FavoriteCallback;
import renterix.me.player.api.controller.BaseController;
import renterix.me.player.api.controller.TaskCallback;
import renterix.me.player.manager.ManagerThread;
import renterix.me.player.util.DownloadTask;

final class DownloadController extends BaseController {
	final DownloadActivity activity3;
	/**
	 * Built in the constructor from ManagerThread. refresh and cancel skip their work when it is
	 * null.
	 */
	private final FavoriteCallback downloadService;

	public DownloadController(DownloadActivity activity, Activity activity2, Handler handler) {
		activity3 = activity;
		// Runs before the service lookup on the next line, which reads activity.
		super.init(activity2, handler);
		downloadService = ManagerThread.getSourceManager(activity, this);
	}

	public final void loadList(Callback<List<DownloadTask>> callback) {
		downloadService.loadDownloads(callback);
	}

	/**
	 * Deletion runs through the source with an empty Callback.
	 */
	public final void removeDownload(DownloadTask task) {
		// The result of the delete is not read.
		Callback<Boolean> back = new Callback<Boolean>();
		downloadService.deleteDownload(back, task);
	}

	/**
	 * Errors reported to this controller are dropped without any action.
	 */
	@Override
	public final void handleError(Exception e) {
	}

	public final void refresh() {
		if (downloadService != null) {
			// Registers this controller to receive task updates from the source. cancel undoes
			// this.
			downloadService.setCallback(this);
		}
	}

	public final void cancel() {
		if (downloadService != null) {
			downloadService.setCallback((TaskCallback) null);
		}
	}
}
