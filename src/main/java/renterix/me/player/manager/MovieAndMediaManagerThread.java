/*
 * Runs one background looper thread shared by a MovieManager and a MediaManager, so tasks from
 * both run one at a time in posting order. Either getter starts the thread on first use, waits for
 * its handler, then sets the caller's task callback on that manager and returns it. shutdown quits
 * the looper and clears the instance, so the next getter builds a new thread and new managers.
 */
package renterix.me.player.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import renterix.me.player.api.controller.TaskCallback;

public final class MovieAndMediaManagerThread extends Thread {
    private static MovieAndMediaManagerThread instance;
    /**
     * The constructor reads this, so only the context from the request that creates the thread
     * reaches the managers.
     */
    private static Context appContext = null;
    private final MovieManager movieManager;
    private final MediaManager mediaManager;
    private volatile Handler handler;

    private MovieAndMediaManagerThread() {
        super("MovieAndMediaManagerThread");
        this.movieManager = new MovieManager(appContext);
        this.mediaManager = new MediaManager(appContext);
    }

    public static MovieManager getMovieManager(Context context, TaskCallback taskCallback) {
        appContext = context;
        MovieAndMediaManagerThread managerThread = ensureStarted();
        MovieManager movieManager = managerThread.movieManager;
        movieManager.setCallback(taskCallback);
        return movieManager;
    }

    public static synchronized void shutdown() {
        if (instance != null && instance.handler != null) {
            instance.handler.getLooper().quit();
            instance = null;
        }
    }

    /**
     * Polls every 50 ms until run has published the handler; interrupts during the sleep are
     * ignored.
     */
    private static MovieAndMediaManagerThread ensureStarted() {
        if (instance == null) {
            instance = new MovieAndMediaManagerThread();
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

    public static MediaManager getMediaManager(Context context, TaskCallback taskCallback) {
        appContext = context;
        MovieAndMediaManagerThread managerThread = ensureStarted();
        MediaManager mediaManager = managerThread.mediaManager;
        mediaManager.setCallback(taskCallback);
        return mediaManager;
    }

    @Override
    public final void run() {
        super.run();
        // Both managers receive the handler before it is published to the field that ensureStarted
        // polls.
        Looper.prepare();
        Handler looperHandler = new Handler();
        this.movieManager.setHandler(looperHandler);
        this.mediaManager.setHandler(looperHandler);
        this.handler = looperHandler;
        Looper.loop();
    }
}
