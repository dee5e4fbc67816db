/*
 * Keeps one NetworkShareManager on its own Looper thread as a static instance. attach sets the
 * context, starts the thread on first use and waits in 50 ms steps until run() has set the
 * handler. It then sets the callback and returns the manager. There is no shutdown here.
 */
package renterix.me.player.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import renterix.me.player.api.controller.TaskCallback;

public final class NetworkShareManagerThread extends Thread {
	/**
	 * Volatile so the polling loop in ensureStarted sees the write made by run() on the new
	 * thread.
	 */
	private volatile Handler handler;

	private static Context context = null;
	private static NetworkShareManagerThread instance;

	public static NetworkShareManager attach(Context appContext, TaskCallback callback) {
		context = appContext;
		NetworkShareManagerThread management = ensureStarted();
		management.manager.setCallback(callback);
		return management.manager;
	}

	private static NetworkShareManagerThread ensureStarted() {
		if (instance == null) {
			instance = new NetworkShareManagerThread();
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

	/**
	 * Initialised after the static context is set by attach, so it uses the first caller's
	 * context.
	 */
	private final NetworkShareManager manager = new NetworkShareManager(context);

	private NetworkShareManagerThread() {
		super("NetworkShareManagerThread");
	}

	@Override
	public final void run() {
		super.run();
		Looper.prepare();
		Handler created = new Handler();
		this.manager.setHandler(created);
		// Set after setHandler, so a returned manager already holds the Handler.
		this.handler = created;
		Looper.loop();
	}
}
