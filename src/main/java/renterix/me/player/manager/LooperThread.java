/*
 * Base for threads that run an Android Looper; run creates the handler subclasses post to, and
 * static helpers wait for it, deliver results and stop the worker threads.
 */
package renterix.me.player.manager;

import android.os.Handler;
import android.os.Looper;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.controller.TaskCallback;

public abstract class LooperThread extends Thread {

	/**
	 * Volatile because run sets it on the worker thread while awaitHandler polls it from another.
	 */
	protected volatile Handler handler;

	protected LooperThread(String tag) {
		super(tag);
	}

	public static void releaseAll() {
		BitmapLoadThread.quit2();

		DiskCacheThread.shutdown();

		MemCacheThread.shutdown();
	}

	protected static void awaitHandler(LooperThread thread) {
		while (thread.handler == null) {
			try {
				// Polls every 50 ms; an interrupt is printed and waiting continues.
				sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	protected static void deliverResult(TaskCallback task, Callback<?> callback) {
		if (task != null && callback != null) {
			task.onRun(callback);
		}
	}

	@Override
	public void run() {
		Looper.prepare();

		handler = new Handler();
	
		Looper.loop();
	}

}
