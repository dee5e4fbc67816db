/*
 * Runs one Looper thread named "ManagerThread" that hosts four managers: media, movie, episode and
 * video list. All four are given the same Handler, so every task any of them posts runs one at a
 * time, in post order, on this thread. Each static getter stores the context, starts the thread if
 * needed, sets that manager's callback and returns it. Because all four managers are built with
 * the instance, they all use the context passed to the first getter called. shutdown quits the
 * Looper and drops the instance, so the next getter starts a new thread with new managers.
 */
package renterix.me.player.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import renterix.me.player.api.controller.TaskCallback;

public final class ManagerHub extends Thread {
	private static Context context = null;
	private static ManagerHub instance;

	public static MovieManager getMovieManager(Context appContext, TaskCallback callback) {
		context = appContext;
		ManagerHub management = ensureStarted();
		management.movieManager.setCallback(callback);
		return management.movieManager;
	}

	public static synchronized void shutdown() {
		if (instance != null && instance.handler != null) {
			instance.handler.getLooper().quit();
			instance = null;
		}
	}

	private static ManagerHub ensureStarted() {
		if (instance == null) {
			instance = new ManagerHub();
			instance.start();

			// 等待线程创建好 Handler
			while (instance.handler == null) {
				try {
					sleep(50L);
				} catch (Exception e) {
				}
			}
		}

		return instance;
	}

	private volatile Handler handler;
	private final MediaManager mediaManager = new MediaManager(context);
	private final MovieManager movieManager = new MovieManager(context);
	private final TvEpisodeManager episodeManager = new TvEpisodeManager(context);
	private final VideoListManager videoListManager = new VideoListManager(context);

	public static MediaManager getMediaManager(Context appContext, TaskCallback callback) {
		context = appContext;
		ManagerHub management = ensureStarted();
		management.mediaManager.setCallback(callback);
		return management.mediaManager;
	}

	public static TvEpisodeManager getEpisodeManager(Context appContext, TaskCallback callback) {
		context = appContext;
		ManagerHub management = ensureStarted();
		management.episodeManager.setCallback(callback);
		return management.episodeManager;
	}

	public static VideoListManager getVideoListManager(Context appContext, TaskCallback callback) {
		context = appContext;
		ManagerHub management = ensureStarted();
		management.videoListManager.setCallback(callback);
		return management.videoListManager;
	}

	private ManagerHub() {
		super("ManagerThread");
	}

	@Override
	public final void run() {
		super.run();
		Looper.prepare();
		Handler created = new Handler();
		// All four managers get the Handler before it is published below. When ensureStarted
		// returns, any manager a getter hands out can post right away.
		this.movieManager.setHandler(created);
		this.mediaManager.setHandler(created);
		this.episodeManager.setHandler(created);
		this.videoListManager.setHandler(created);
		this.handler = created;
		Looper.loop();
	}
}
