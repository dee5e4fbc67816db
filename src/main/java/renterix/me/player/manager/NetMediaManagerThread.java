/*
 * Runs one background looper thread that owns a single NetMediaManager, created on the first
 * getNetMediaManager call with that call's context. Each call waits until the thread has published
 * its handler, then sets the caller's task callback on the shared manager and returns it.
 */
package renterix.me.player.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import renterix.me.player.api.controller.TaskCallback;

public final class NetMediaManagerThread extends Thread {
    private static NetMediaManagerThread instance;
    private static Context appContext = null;
    private final NetMediaManager netMediaManager;
    private volatile Handler handler;

    private NetMediaManagerThread() {
        super("NetMediaManagerThread");
        this.netMediaManager = new NetMediaManager(appContext);
    }

    public static NetMediaManager getNetMediaManager(Context context, TaskCallback taskCallback) {
        appContext = context;
        NetMediaManagerThread netMediaManagerThread = ensureStarted();
        NetMediaManager manager = netMediaManagerThread.netMediaManager;
        manager.setCallback(taskCallback);
        return manager;
    }

    /**
     * Polls every 50 ms; the volatile handler field makes the looper thread's write visible to
     * this loop, and a sleep interrupt is ignored.
     */
    private static NetMediaManagerThread ensureStarted() {
        if (instance == null) {
            instance = new NetMediaManagerThread();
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
        // The manager gets its handler before the field that ensureStarted polls is set, so it can
        // post as soon as it is returned.
        this.netMediaManager.setHandler(looperHandler);
        this.handler = looperHandler;
        Looper.loop();
    }
}
