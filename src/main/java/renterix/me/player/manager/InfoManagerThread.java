/*
 * Runs one background looper thread that owns a single InfoManager, created on first request and
 * handed back on later ones. getInfoManager starts the thread and waits until run has published
 * its handler. It then sets the caller's task callback on the shared manager. shutdown quits the
 * looper and clears the instance, so the next request starts over.
 */
package renterix.me.player.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import renterix.me.player.api.controller.TaskCallback;

public final class InfoManagerThread extends Thread {
    private static InfoManagerThread instance;
    /**
     * The constructor reads this, so it must be set before ensureStarted creates the thread;
     * contexts from later calls never reach an existing manager.
     */
    private static Context appContext = null;
    private final InfoManager infoManager;
    private volatile Handler handler;

    private InfoManagerThread() {
        super("InfoManagerThread");
        this.infoManager = new InfoManager(appContext);
    }

    public static InfoManager getInfoManager(Context context, TaskCallback taskCallback) {
        appContext = context;
        InfoManagerThread infoThread = ensureStarted();
        InfoManager manager = infoThread.infoManager;
        manager.setCallback(taskCallback);
        return manager;
    }

    public static synchronized void shutdown() {
        if (instance != null && instance.handler != null) {
            instance.handler.getLooper().quit();
            instance = null;
        }
    }

    private static synchronized InfoManagerThread ensureStarted() {
        if (instance == null) {
            instance = new InfoManagerThread();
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
        Looper.prepare();
        Handler looperHandler = new Handler();
        // The manager gets its handler before the volatile field is published, so once
        // ensureStarted stops polling, the manager can already post tasks.
        this.infoManager.setHandler(looperHandler);
        this.handler = looperHandler;
        Looper.loop();
    }
}
