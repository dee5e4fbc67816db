/*
 * Runs one background looper thread shared by five managers, so tasks posted by any of them
 * execute one at a time in posting order. Each getter records the context, starts the thread on
 * first use and waits until its handler exists. It then sets the caller's task callback on the
 * requested manager and returns it. All managers are built once, with the context from the first
 * request. The media list manager is handed out typed as StringListCallback.
 */
package renterix.me.player.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import renterix.me.player.api.callback.StringListCallback;
import renterix.me.player.api.controller.TaskCallback;

public final class ManagerThread extends Thread {
    private static ManagerThread instance;
    private static Context appContext = null;
    private final FolderManager folderManager;
    private final LocalManager localManager;
    private final TvShowManager tvShowManager;
    private final MediaListManager mediaListManager;
    private final SourceManager sourceManager;
    private volatile Handler handler;

    private ManagerThread() {
        super("ManagerThread");
        this.folderManager = new FolderManager(appContext);
        this.localManager = new LocalManager(appContext);
        this.tvShowManager = new TvShowManager(appContext);
        this.mediaListManager = new MediaListManager(appContext);
        this.sourceManager = new SourceManager(appContext);
    }

    /**
     * Polls every 50 ms until run stores the handler; the volatile field makes the looper thread's
     * write visible here, and an interrupt during sleep is ignored.
     */
    private static ManagerThread ensureStarted() {
        if (instance == null) {
            instance = new ManagerThread();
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

    public static FolderManager getFolderManager(Context context, TaskCallback taskCallback) {
        appContext = context;
        FolderManager folderManager = ensureStarted().folderManager;
        // Every getter call sets the callback again on the same shared manager instance.
        folderManager.setCallback(taskCallback);
        return folderManager;
    }

    public static TvShowManager getTvShowManager(Context context, TaskCallback taskCallback) {
        appContext = context;
        TvShowManager tvShowManager = ensureStarted().tvShowManager;
        tvShowManager.setCallback(taskCallback);
        return tvShowManager;
    }

    public static StringListCallback getMediaListManager(Context context, TaskCallback taskCallback) {
        appContext = context;
        MediaListManager mediaListManager = ensureStarted().mediaListManager;
        mediaListManager.setCallback(taskCallback);
        return mediaListManager;
    }

    public static SourceManager getSourceManager(Context context, TaskCallback taskCallback) {
        appContext = context;
        SourceManager sourceManager = ensureStarted().sourceManager;
        sourceManager.setCallback(taskCallback);
        return sourceManager;
    }

    @Override
    public final void run() {
        super.run();
        // Looper.prepare must come before new Handler(), which binds to the current thread's
        // looper. All five managers receive this one handler before the field that ensureStarted
        // polls is published.
        Looper.prepare();
        Handler looperHandler = new Handler();
        this.folderManager.setHandler(looperHandler);
        this.localManager.setHandler(looperHandler);
        this.tvShowManager.setHandler(looperHandler);
        this.mediaListManager.setHandler(looperHandler);
        this.sourceManager.setHandler(looperHandler);
        this.handler = looperHandler;
        // Blocks here, running posted tasks, until the looper is quit.
        Looper.loop();
    }
}
