/*
 * Runs one background looper thread that owns a single ListManager, created on the first
 * getListManager call with that call's context. Each call waits until run has published the
 * thread's handler, then sets the caller's task callback on the shared manager and returns it.
 */
package renterix.me.player.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import renterix.me.player.api.controller.TaskCallback;

public final class ListManagerThread extends Thread {
    private static ListManagerThread instance;
    private static Context appContext = null;
    private final ListManager listManager;
    private volatile Handler handler;

    private ListManagerThread() {
        super("ListManagerThread");
        this.listManager = new ListManager(appContext);
    }

    public static ListManager getListManager(Context context, TaskCallback taskCallback) {
        // The constructor reads this, so it is assigned before ensureStarted might create the
        // thread.
        appContext = context;
        ListManagerThread listThread = ensureStarted();
        ListManager manager = listThread.listManager;
        manager.setCallback(taskCallback);
        return manager;
    }

    public static synchronized void shutdown() {
        if (instance != null && instance.handler != null) {
            // After quit, the next getListManager builds a new thread and a new ListManager.
            instance.handler.getLooper().quit();
            instance = null;
        }
    }

    /**
     * Polls every 50 ms until run stores the handler; the field is volatile so the write from the
     * looper thread is seen here, and an interrupt during sleep is swallowed.
     */
    private static ListManagerThread ensureStarted() {
        if (instance == null) {
            instance = new ListManagerThread();
            instance.start();
            // Wait until the looper thread has created its handler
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
    public final void run() {
        super.run();
        // Looper.prepare must come before new Handler(), which binds to the calling thread's
        // looper; the manager receives the handler before it is published.
        Looper.prepare();
        Handler looperHandler = new Handler();
        this.listManager.setHandler(looperHandler);
        this.handler = looperHandler;
        Looper.loop();
    }
}
