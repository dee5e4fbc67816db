/*
 * Hosts one FileManager on a dedicated Looper thread, kept as a static instance. attach records
 * the context, starts the thread on first use and polls every 50 ms until run() has set the
 * handler. It then sets the callback and returns the manager. This class has no shutdown, so once
 * started the thread stays alive.
 */
package renterix.me.player.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import renterix.me.player.api.controller.TaskCallback;

/**
 * 文件管理器所在的消息循环线程
 */
public final class FileManagerThread extends Thread {
	private static Context context = null;
	
	private static FileManagerThread instance;
	
	public static FileManager attach(Context appContext, TaskCallback callback) {
		context = appContext;
		FileManagerThread management = ensureStarted();
		management.manager.setCallback(callback);
		return management.manager;
	}


	private static FileManagerThread ensureStarted() {
		if (instance == null) {
			instance = new FileManagerThread();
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
	 * Created when the thread object is built, from whatever context attach stored just before.
	 * The first attach's context is the one the manager keeps.
	 */
	private final FileManager manager = new FileManager(context);

	private FileManagerThread() {
		super("FileManagerThread");
	}

	@Override
	public final void run() {
		super.run();
		Looper.prepare();
		Handler created = new Handler();
		this.manager.setHandler(created);
		this.handler = created;
		Looper.loop();
	}
}
