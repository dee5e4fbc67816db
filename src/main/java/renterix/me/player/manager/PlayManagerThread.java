/*
 * Runs one background looper thread that owns a single PlayManager, created on the first
 * obtainPlayManager call and reused afterwards. Each call waits until the thread has published its
 * handler, then sets the caller's task callback on the manager and returns it. release quits the
 * looper and clears the instance, so the next call builds a new thread and manager.
 */
package renterix.me.player.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import renterix.me.player.api.controller.TaskCallback;

public final class PlayManagerThread extends Thread {

    /**
     * The constructor reads this, so it is set before ensureThread; only the context from the call
     * that creates the thread reaches the manager.
     */
    private static Context context = null;
    private static PlayManagerThread instance = null;

    private final PlayManager playManager;
    private volatile Handler handler;

    private PlayManagerThread() {
        super("PlayManagerThread");

        playManager = new PlayManager(context);
    }

    public static PlayManager obtainPlayManager(Context context, TaskCallback callback) {
        PlayManagerThread.context = context;
        PlayManagerThread thread = ensureThread();

        PlayManager manager = thread.playManager;
        manager.setCallback(callback);

        return manager;
    }

    public static synchronized void release() {
        if (instance != null && instance.handler != null) {
            instance.handler.getLooper().quit();
            instance = null;
        }
    }

    private static PlayManagerThread ensureThread() {
        if (instance == null) {
            instance = new PlayManagerThread();
            instance.start();

            while (instance.handler == null) {
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                }
            }
        }

        return instance;
    }

    @Override
    public void run() {
        super.run();

        Looper.prepare();
        Handler looperHandler = new Handler();

        // The manager receives the handler before the polled field is published.
        playManager.setHandler(looperHandler);
        handler = looperHandler;

        Looper.loop();
    }
}
