/*
 * Keeps a single background looper thread for ScanFileManager. The first call to obtainScanManager
 * records the context, starts the thread, and waits until run has prepared a looper and given the
 * manager a handler. After that, every call returns the same manager with a new TaskCallback set
 * on it. These statics are not synchronized.
 */
package renterix.me.player.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import renterix.me.player.api.controller.TaskCallback;

public final class ScanFileManagerThread extends Thread {

    /**
     * The constructor reads this value, so it must be assigned before the first ensureThread call.
     */
    private static Context context = null;
    private static ScanFileManagerThread instance = null;

    private final ScanFileManager manager;
    private volatile Handler handler;

    private ScanFileManagerThread() {
        super("ScanFileManagerThread");

        // This uses the context from the first obtainScanManager call. Later contexts are stored
        // in the static field but never reach this manager.
        manager = new ScanFileManager(context);
    }

    public static ScanFileManager obtainScanManager(Context context, TaskCallback callback) {
        // This assignment is reassigned on every call, but it only matters the first time, when
        // the thread is created.
        ScanFileManagerThread.context = context;
        ScanFileManagerThread thread = ensureThread();

        ScanFileManager manager = thread.manager;
        // Each call replaces the manager's callback, so the most recent caller's TaskCallback is
        // the one that gets set.
        manager.setCallback(callback);

        return manager;
    }

    private static ScanFileManagerThread ensureThread() {
        if (instance == null) {
            instance = new ScanFileManagerThread();
            instance.start();

            // This polls every 50 ms until run publishes the handler. Because the field is
            // volatile, the value written on the looper thread becomes visible here.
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
        // The thread was created without a Runnable target, so Thread.run does nothing here.
        super.run();

        // The looper must be prepared before new Handler() is called, because that handler binds
        // to the current thread's looper.
        Looper.prepare();
        Handler looperHandler = new Handler();

        // The manager gets the handler before the handler field is set, so by the time
        // ensureThread stops waiting, the manager can already post tasks.
        manager.setHandler(looperHandler);
        handler = looperHandler;

        // This blocks for the life of the thread, running the tasks posted through the handler.
        Looper.loop();
    }

}
