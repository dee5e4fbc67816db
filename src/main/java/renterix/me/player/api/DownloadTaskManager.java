package renterix.me.player.api;

import android.os.AsyncTask;

import java.util.HashSet;
import java.util.List;

import renterix.me.player.util.DownloadTask;

/**
 * Tracks DownloadTask objects and runs their transfers. The transfer methods return true when the
 * local file is complete.
 */
public abstract interface DownloadTaskManager {
    public abstract List<DownloadTask> getTasks();
    public abstract boolean addTask(DownloadTask task);
    /** The downloads folder. */
    public abstract String getStatus();
    public abstract boolean downloadSmb(DownloadTask task, AsyncTask asyncTask, int retryCount);
    public abstract boolean downloadFtp(DownloadTask task, AsyncTask asyncTask, int retryCount);
    public abstract boolean downloadUdx(DownloadTask task, AsyncTask asyncTask);
    public abstract boolean downloadHttp(DownloadTask task, AsyncTask asyncTask);
    public abstract boolean downloadRenteRixMe(DownloadTask task, AsyncTask asyncTask);
    public abstract void complete(DownloadTask task);
    public abstract DownloadTask refresh(DownloadTask task);
    public abstract void clearTasks();
    public abstract void removeDownload(DownloadTask task);
    /** Deletes the download records of a share server. */
    public abstract void updateId(Integer serverId);
    public abstract HashSet<String> getIds();
}
