/*
 * Scans directory paths for albums on a background thread and records each album found as a
 * MediaSource. doInBackground loads the known names once, then runs the AlbumScanner over each
 * path with a ScanResultCallback, which saves each album through this task's library field.
 * Progress is exposed through the static state field, which is 0 before, 1 during, and 2 after
 * completion or cancellation. Subclasses can override the two hook methods.
 */
package renterix.me.player.api.task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import renterix.me.player.api.MediaListService;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.model.MediaSource;
import renterix.me.player.util.AlbumScanner;

/**
 * The result type is a list of MediaSource, but doInBackground always returns null, so both hooks
 * receive null.
 */
public abstract class ScanPathsTask extends AsyncTask<Void, Void, List<MediaSource>> {

    /**
     * Debugging TAG reference.
     */
    static final String LOG_TAG = ScanPathsTask.class.getSimpleName();

    /**
     * Static and shared by all instances.
     */
    public static int state = 0;

    /**
     * onPreExecute resets this to false, so scanDirectory sees true only if it is set after
     * execute() has begun.
     */
    public static boolean forceRescan = false;

    private Context context;

    /**
     * directory paths to examine
     */
    private List<String> paths;

    /**
     * Package-private so that ScanResultCallback can save found albums through it.
     */
    MediaListService library;

    public ScanPathsTask(Context context, List<String> list) {
        this.context = context;
        paths = list;
        library = ApiRegistry.getFolderStore(this.context);

    }
    /**
     * Handle scan cancellation.
     */
    protected void onScanCancelled(List<MediaSource> result) {
        state = 2;
    }

    /**
     * Handle scan completion.
     */
    protected void onScanFinished(List<MediaSource> result) {
        state = 2;
    }

    @Override
    protected List<MediaSource> doInBackground(Void... params) {

        state = 1;
        // Known names are read once before scanning and shared by every directory scan.
        List<String> fs = library.getNames();
        AlbumScanner scanner = AlbumScanner.getInstance();
        if (null != paths) {
            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(i);
                // Each path is its own root. The task is passed so the scanner can observe it, for
                // example to check cancellation.
                scanner.scanDirectory(path, path, new ScanResultCallback(this), this, forceRescan, fs);
            }
        }
        return null;
    }

    @Override
    protected void onCancelled(List<MediaSource> result) {
        // Cancellation also sets state to 2, unlike ScanLocalVideoTask.
        onScanCancelled(result);
    }

    @Override
    protected void onPostExecute(List<MediaSource> result) {
        onScanFinished(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        forceRescan = false;
        state = 0;
    }

}
