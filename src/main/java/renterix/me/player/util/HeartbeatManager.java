/*
 * Holds one server session for the process. start runs a HeartbeatTask that logs in and pings;
 * stop ends it and queues a LogoutTask. Both tasks share clientId, loggedIn, connected and
 * failCount here and run on one single-thread executor, so a logout runs only after the loop
 * before it exits.
 */
package renterix.me.player.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.model.NetworkShare;

public final class HeartbeatManager {
	private ExecutorService executor;
	// 失败次数
	int failCount;
	String clientId;
	private AsyncTask<Void, Void, Void> heartbeatTask;
	private static HeartbeatManager instance;
	boolean loggedIn;
	boolean connected;

	public static synchronized HeartbeatManager getInstance() {
		if (instance == null) {
			instance = new HeartbeatManager();
		}
		return instance;
	}

	public HeartbeatManager() {
		failCount = 0;
		loggedIn = false;
		executor = Executors.newSingleThreadExecutor();
	}

	public void start(final NetworkShare device, Context context) {
		// The previous heartbeat must be cancelled: on the single-thread executor the new task
		// could not start until the old loop ended.
		if (heartbeatTask != null) {
			heartbeatTask.cancel(true);
		}
		heartbeatTask = new HeartbeatTask(this, context, device)
				.executeOnExecutor(executor);
	}

	public void stop(NetworkShare device, Context context) {
		loggedIn = false;
		if (heartbeatTask != null) {
			heartbeatTask.cancel(true);
		}
		new LogoutTask(this, context, device).executeOnExecutor(executor);
	}

	/**
	 * Synchronous variant run on the caller's thread. It skips the server call when no client id
	 * is held and, unlike LogoutTask, leaves clientId set.
	 */
	public void logout(NetworkShare device, Context context) {
		loggedIn = false;
		connected = false;
		if (!TextUtils.isEmpty(clientId)) {
			ApiRegistry.getTagApi(context).logout(device, clientId);
		}
		AppLog.info("HearbeatUtil", "clientid" + clientId);
	}

}
