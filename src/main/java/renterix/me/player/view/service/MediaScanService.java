/*
 * Started service that launches and cancels local media scans based on the intent action.
 * "action.video" starts a VideoScanTask and "action.album" starts an AlbumScanTask, each over the
 * paths in the "action.entry" extra. "action.video.puse" and "action.album.puse" cancel the latest
 * task of that kind. The tasks publish their own results as application events, so this service
 * keeps no scan data.
 */
package renterix.me.player.view.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import renterix.me.player.api.task.ScanLocalVideoTask;
import renterix.me.player.api.task.ScanPathsTask;
import renterix.me.player.util.AppLog;

public class MediaScanService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
	return null;
    }

    @Override
    public void onCreate() {
	super.onCreate();
	AppLog.info("DownloadService", "service_oncreate");
    }

    @Override
    public void onDestroy() {
	super.onDestroy();
	AppLog.info("DownloadService", "onDestroy");
    }

    /**
     * Only the latest task of each kind is kept; starting another replaces the reference, so a
     * cancel action reaches only the newest task while older scans keep running.
     */
    private ScanLocalVideoTask videoScanTask;
    private ScanPathsTask albumScanTask;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
	AppLog.info("DownloadService", "onStartCommand");

	if (intent != null) {
	    String action = intent.getAction();
	    if ("action.video".equals(action)) {

		ArrayList<String> entry = intent
			.getStringArrayListExtra("action.entry");
		// Reads "music_control" from the "renterix.me.pre" preferences, defaulting to true when
		// unset, and passes it to the scan.
		boolean press_enter_play = getApplication()
			.getSharedPreferences("renterix.me.pre",
				android.content.Context.MODE_PRIVATE)
			.getBoolean("music_control", true);
		videoScanTask = new VideoScanTask(this, getApplication(),
			entry, press_enter_play);
		// Each scan gets its own single-thread executor, so video and album scans can run at the
		// same time instead of queueing on AsyncTask's shared serial executor.
		ExecutorService videoExecutor = Executors.newSingleThreadExecutor();
		videoScanTask.executeOnExecutor(videoExecutor, new Void[0]);
		// shutdown refuses new work but lets the submitted scan finish, after which the executor's
		// thread ends.
		videoExecutor.shutdown();
	    } else if ("action.album".equals(action)) {
		ArrayList<String> entry = intent
			.getStringArrayListExtra("action.entry");
		albumScanTask = new AlbumScanTask(this, getApplication(), entry);
		ExecutorService albumExecutor = Executors.newSingleThreadExecutor();
		albumScanTask.executeOnExecutor(albumExecutor, new Void[0]);
		albumExecutor.shutdown();
	    } else if ("action.video.puse".equals(action)) {
		if (videoScanTask != null) {
		    // cancel(true) may interrupt the scan thread; the task then ends through its
		    // cancellation hook rather than onPostExecute.
		    videoScanTask.cancel(true);
		}
	    } else if ("action.album.puse".equals(action)) {
		if (albumScanTask != null) {
		    albumScanTask.cancel(true);
		}
	    }

	}
	// A null intent, as after a sticky restart, does nothing.
	return START_STICKY;
    }
}
