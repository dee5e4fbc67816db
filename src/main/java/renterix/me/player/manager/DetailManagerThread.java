/*
 * Runs one DetailManager on its own Looper thread and keeps that thread as a single static
 * instance. attach starts the thread on first use and waits until run() has given the manager its
 * Handler. It then sets the callback and returns the manager. shutdown quits the Looper and clears
 * the instance, so a later attach builds a new thread and a new manager.
 */
package renterix.me.player.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import renterix.me.player.api.controller.TaskCallback;

/**
 * 详情管理器所在的消息循环线程
 */
public final class DetailManagerThread extends Thread {
	private static Context context = null;
	private static DetailManagerThread instance;
	
	public static DetailManager attach(Context appContext, TaskCallback callback) {
		context = appContext;
		DetailManagerThread management = ensureStarted();
		management.manager.setCallback(callback);
		return management.manager;
	}

	public static synchronized void shutdown() {
		if (instance != null && instance.handler != null) {
			instance.handler.getLooper().quit();
			instance = null;
		}
	}

	private static DetailManagerThread ensureStarted() {
		if (instance == null) {
			instance = new DetailManagerThread();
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
	/**
	 * Built during construction from the static context, so only the context given to the attach
	 * call that creates the instance reaches the manager; later calls only replace the callback.
	 */
	private final DetailManager manager = new DetailManager(context);

	private DetailManagerThread() {
		super("DetailManagerThread");
	}

	@Override
	public final void run() {
		super.run();
		Looper.prepare();
		Handler created = new Handler();
		this.manager.setHandler(created);
		// Assigned only after the manager has its Handler, so once ensureStarted's polling loop
		// sees this field non-null, the manager can accept posts.
		this.handler = created;
		Looper.loop();
	}
}
