/*
 * Callbacks through which DownloadTask reports progress, errors and each state change: queued,
 * started, paused, failed and complete. Every callback except onError receives the task itself so
 * the listener can read its progress and state.
 */
package renterix.me.player.util;

public abstract interface DownloadTaskListener {
    public abstract void onProgress(DownloadTask task);

    public abstract void onError(Exception e);

    public abstract void onQueued(DownloadTask task);

    public abstract void onStarted(DownloadTask task);

    public abstract void onFailed(DownloadTask task);

    public abstract void onPaused(DownloadTask task);

    public abstract void onComplete(DownloadTask task);
}
