/*
 * Scans local storage for videos on a background thread. It first clears library entries for
 * stored folders that are missing or hold no media files, then walks each requested folder with
 * MediaUtils.scanMediaFiles. The static state field reports progress: onPreExecute sets 0,
 * doInBackground sets 1, and onPostExecute sets 2 through onScanDone. Nothing runs unless external
 * storage is mounted.
 */
package renterix.me.player.api.task;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.util.List;

import renterix.me.player.api.MovieProvider;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.model.Directory;
import renterix.me.player.model.MediaItem;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.MediaUtils;

/**
 * Search for local video files.
 */
public class ScanLocalVideoTask extends AsyncTask<Void, MediaItem, Void> {

    /**
     * Root folders to walk in the second pass; null or empty skips that pass.
     */
    private List<String> folders;

    /**
     * Scan state.
     */
    public static int state = 0;

    private MovieProvider api;

    /**
     * Passed to every scanMediaFiles call.
     */
    public boolean showHidden = true;


    public ScanLocalVideoTask(Context context, List<String> folders, boolean showHidden) {
        this.folders = folders;
        api = ApiRegistry.getHistoryApi(context);
        this.showHidden = showHidden;

    }

    /**
     * Mark the scan as finished.
     */
    protected void onScanDone(Void nothing) {
        // Only onPostExecute calls this. A cancelled task does not get onPostExecute, so state
        // stays 1 after a cancel.
        state = 2;
    }

    /**
     * Reports one found item to onProgressUpdate.
     */
    final void publish(MediaItem item) {
        // Exposes the protected publishProgress to other classes in this package.
        publishProgress(item);
    }

    @Override
    protected Void doInBackground(Void... params) {

        final String tag = "ScanLocalVideoTask";

        AppLog.info(tag, "后台线程扫描本地开始");

        state = 1;
        // When storage is not mounted, state stays 1 and onPostExecute later sets it to 2 with
        // nothing scanned.
        if (MediaUtils.isExternalStorageMounted()) {

            List<Directory> pathListTmp = api.getFolders();
            if (pathListTmp != null) {
                for (int j = 0; j < pathListTmp.size(); j++) {
                    // Cancellation is checked once per stored folder, and the task returns at
                    // once.
                    if (this.isCancelled()) {
                        return null;
                    }
                    Directory directory = pathListTmp.get(j);
                    String tmp = directory.getPath();
                    File pathFile = new File(tmp);
                    if (!pathFile.exists()) {
                        api.markFolderEmpty(tmp);
                        continue;
                    }
                    File[] videoList = pathFile.listFiles(new LocalVideoFileFilter(this));
                    if (videoList == null || videoList.length == 0) {
                        // Empty means no file passed LocalVideoFileFilter, or listFiles returned
                        // null.
                        api.markFolderEmpty(tmp);
                    }
                }
            }

            // Known folder paths are read after the cleanup pass. Missing ones are filtered out
            // and passed to deleteMedia before being handed to the scanner.
            List<String> dirs = api.getFolderPaths();
            if (folders != null && folders.size() > 0) {
                for (int i = 0; i < folders.size(); i++) {
                    if (this.isCancelled()) {
                        // Unlike the first pass, cancellation here stops the loop and still
                        // returns normally.
                        break;
                    }

                    String path = folders.get(i);
                    // Each folder is passed as both the scan path and its root. The task itself is
                    // passed so the scan can check cancellation or publish items.
                    MediaUtils.scanMediaFiles(path, path, this, api, new TaskProgressListener(this), dirs ,this.showHidden);
                }
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        onScanDone(result);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        state = 0;
    }

}
