package renterix.me.player.api.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import renterix.me.player.manager.MemCacheThread;
import renterix.me.player.model.ArtworkSource;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.MediaUtils;

/**
 * Creates a thumbnail in the background and caches it.
 */
public class ThumbnailTask extends AsyncTask {

    /**
     * Debugging TAG reference.
     */
    private static final String LOG_TAG = ThumbnailTask.class.getSimpleName();

    /**
     * Reference to calling context.
     */
    private Activity activity;

    /**
     * Thumbnail source.
     */
    private ArtworkSource request;

    /**
     * Create thumbnail task.
     *
     * @param activity calling activity
     * @param request  thumbnail source
     */
    public ThumbnailTask(Activity activity, ArtworkSource request) {
        this.activity = activity;
        this.request = request;
    }

    /**
     * Runs on a worker thread. When no bitmap can be created the cached entry stays as it was. The
     * task always returns null, so nothing is posted back.
     */
    @Override
    protected Object doInBackground(Object[] arg0) {
        Bitmap bmp = MediaUtils.createThumbnail(activity, request);
        if (null != bmp) {
            // remove only if success
            MemCacheThread.removeBitmap(request);
            MemCacheThread.putBitmap(request, bmp);
        }
        AppLog.info(LOG_TAG, "doInBackground");
        return null;
    }

}
