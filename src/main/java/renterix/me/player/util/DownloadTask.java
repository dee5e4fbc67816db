/*
 * Tracks one subtitle download and reports its progress and state to a DownloadTaskListener. start
 * creates an api.task.DownloadTask and executes it; that task calls back into publishProgress,
 * updateProgress, setPercent and the notify methods. State codes as set here are 0 queued, 1
 * started, 2 paused or cancelled (also the initial value), 3 failed, 4 complete and 5 downloading.
 * Most state changes through fail and the notify methods happen only when a listener is set, so
 * setListener should be called before start.
 */
package renterix.me.player.util;

import android.content.Context;

import renterix.me.player.model.Subtitle;

public final class DownloadTask {
    private renterix.me.player.api.task.DownloadTask task;
    private Subtitle item;
    private DownloadTaskListener listener;
    private String name;
    private long totalSize;
    private long progress;
    /**
     * Starts at 2, the same code that cancel and notifyPaused set.
     */
    private int state = 2;
    private boolean cancelled = false;
    private String url;
    private Context context;

    public DownloadTask(Subtitle item, String url, Context paramContext) {
        this.item = item;
        this.url = url;
        this.progress = 0;
        this.context = paramContext;
        this.cancelled = false;
    }

    /**
     * Clears the cancelled flag and creates a fresh inner task on every call, so a cancelled
     * download can be started again.
     */
    public final void start() {
        this.cancelled = false;
        this.task = new renterix.me.player.api.task.DownloadTask(this, this.context);
        this.task.execute(new Void[0]);
    }

    public final void setTotalSize(long size) {
        this.totalSize = size;
    }

    /**
     * Stores the byte counts in the Subtitle's size and duration fields and computes an integer
     * percent: 512 of 2048 gives 100*512/2048 = 25. Multiplying before dividing keeps small
     * fractions from truncating to 0. A zero total marks the download as failed (3) and does not
     * notify anyone.
     */
    public final void publishProgress(long downloadedSize, long totalSize) {
        if (totalSize != 0) {
            this.item.setSize(downloadedSize);
            this.item.setDuration(totalSize);
            this.progress = ((100*downloadedSize) / totalSize);
        } else {
            this.state = 3;
        }
    }

    /**
     * State 3 is set and onError called only when a listener exists; without one the call does
     * nothing.
     */
    public final void fail(Exception exception) {
        if (listener != null) {
            this.state = 3;
            this.listener.onError(exception);
        }
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setItem(Subtitle paramDownItem) {
        this.item = paramDownItem;
    }

    public final void setListener(DownloadTaskListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing if start was never called. Otherwise it sets state 2 and the cancelled flag
     * before cancelling the inner task, then reports a pause through notifyPaused.
     */
    public final void cancel() {
        if (this.task != null) {
            this.state = 2;
            this.cancelled = true;
            this.task.cancel(true);
            notifyPaused();
        }
    }

    /**
     * Same percent calculation as publishProgress, but it sets state 5 (or 2 if cancelled) and
     * calls onProgress. It does not touch the Subtitle.
     */
    public final void updateProgress(long curSize, long totalSize) {
        if (totalSize != 0) {
            progress = (100 * curSize / totalSize);
            state = 5;
            if (cancelled)
                state = 2;
            if (listener != null) {
                long l2 = this.progress;
                long l3 = this.totalSize;
                listener.onProgress(this);
            }
        } else {
            state = 3;
        }
    }

    /**
     * The percent is supplied directly; totalSize serves only as a zero check, which sets state 3
     * as in updateProgress.
     */
    public final void setPercent(long percent, long totalSize) {
        if (totalSize != 0) {
            progress = percent;
            state = 5;
            if (cancelled)
                state = 2;
            if (listener != null) {
                long l = this.totalSize;
                listener.onProgress(this);
            }
        } else {
            state = 3;
        }
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    public final Subtitle getItem() {
        return item;
    }

    public final String getUrl() {
        return url;
    }

    public final long getProgress() {
        return progress;
    }

    /**
     * Each notify method sets its state code only when a listener is present, so with no listener
     * the state stays unchanged.
     */
    public final void notifyStarted() {
        if (listener != null) {
            this.state = 1;
            listener.onStarted(this);
        }
    }

    public final void notifyPaused() {
        if (listener != null) {
            this.state = 2;
            listener.onPaused(this);
        }
    }

    public final void notifyComplete() {
        if (listener != null) {
            this.state = 4;
            listener.onComplete(this);
        }
    }

    public final void notifyFailed() {
        if (listener != null) {
            this.state = 3;
            listener.onFailed(this);
        }
    }

    public final void notifyQueued() {
        if (listener != null) {
            this.state = 0;
            listener.onQueued(this);
        }
    }

    public final long getTotalSize() {
        return totalSize;
    }

    public final int getState() {
        return state;
    }

    public final String getName() {
        return name;
    }
}
