package renterix.me.player.api;

import android.os.AsyncTask;

import java.util.HashSet;
import java.util.List;

import renterix.me.player.util.DownloadTask;

/**
 * Tracks DownloadTask objects. Each of start, resume and retry has an overload that takes an extra
 * int type.
 */
public abstract interface DownloadTaskManager {
    public abstract void cancelTask(DownloadTask task);

    public abstract void clearTasks();

    public abstract boolean contains(DownloadTask task);

    public abstract String getStatus();

    public abstract List<DownloadTask> getTasks();

    public abstract boolean retry(DownloadTask task, AsyncTask asyncTask);

    public abstract boolean resume(DownloadTask task, AsyncTask asyncTask);

    public abstract boolean resume(DownloadTask task, AsyncTask asyncTask, int type);

    public abstract void stop(DownloadTask task);

    public abstract boolean start(DownloadTask task, AsyncTask asyncTask);

    public abstract boolean start(DownloadTask task, AsyncTask asyncTask, int type);

    public abstract DownloadTask addTask(DownloadTask task);

    /**
     * Removal takes a boxed Integer id, while getIds returns the ids as Strings.
     */
    public abstract void removeTask(Integer id);

    public abstract HashSet<String> getIds();
}
