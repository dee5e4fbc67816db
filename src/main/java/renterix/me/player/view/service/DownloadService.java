/*
 * Started service that runs subtitle download tasks. An "add_to_download" intent builds a
 * DownloadTask from the serialized Subtitle extra and starts it if the manager accepts it. A
 * "continue_to_download" intent restarts the task held by the application. Every task started here
 * reports to one shared DownloadStatusListener. The manager is fetched in onCreate, which runs
 * before onStartCommand uses it.
 */
package renterix.me.player.view.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.DownloadTaskManager;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.model.Subtitle;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.DownloadTaskListener;
import renterix.me.player.util.DownloadTask;

/** 下载任务service */
public class DownloadService extends Service {
    private DownloadTaskManager downloadManager;

    @Override
    public IBinder onBind(Intent intent) {
	// Returns null, so the service can be started but not bound.
	return null;
    }

    /**
     * A single listener instance is shared by every task this service starts.
     */
    private DownloadTaskListener l = new DownloadStatusListener(this);
    private List<DownloadTask> list;

    @Override
    public void onCreate() {
	super.onCreate();
	downloadManager = ApiRegistry.getStreamApi(getApplicationContext());
	AppLog.info("DownloadService", "service_oncreate");
    }

    @Override
    public void onDestroy() {
	super.onDestroy();
	AppLog.info("DownloadService", "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
	AppLog.info("DownloadService", "onStartCommand");
	// The task list is reloaded on every command, including commands with a null intent.
	list = downloadManager.getTasks();
	if (intent != null) {
	    String action = intent.getAction();
	    if ("add_to_download".equals(action)) {
		Subtitle sub = (Subtitle) intent
			.getSerializableExtra("downloading_entry");
		AppLog.info("DownloadService", "onStartCommand_action" + startId);
		String video_type = downloadManager.getStatus();
		DownloadTask task = new DownloadTask(sub, video_type,
			getApplicationContext());
		task.setName(sub.getTitle());
		// Only a task the manager accepts gets the listener and is started; a rejected task is
		// dropped.
		boolean added = downloadManager.addTask(task);
		if (added) {
		    task.setListener(l);
		    task.start();
		}
	    } else if ("continue_to_download".equals(action)) {
		DownloadTask settings = VidonmeApplication.getInstance()
			.getSettings();
		list.indexOf(settings);
		settings.setListener(l);
		settings.start();
	    }

	}
	// START_STICKY has the system recreate the service after it is killed; the intent may then be
	// null, which the check above handles.
	return START_STICKY;
    }
}
