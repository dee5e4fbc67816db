package renterix.me.player.api.task;

import renterix.me.player.model.MediaSource;
import renterix.me.player.util.AlbumFoundListener;
import renterix.me.player.util.AppLog;

/**
 * Scan result callback.
 */
final class ScanResultCallback implements AlbumFoundListener {

    /**
     * Back-reference to instance creating this callback.
     */
    final ScanPathsTask task;

    /**
     * Create callback instance.
     * @param scanTask task that created object
     */
    ScanResultCallback(ScanPathsTask scanTask) {
        task = scanTask;
    }

    @Override
    public final void onAlbumFound(String dirName, String path, String parentPath, String sanPath) {

        AppLog.info(ScanPathsTask.LOG_TAG, "sanpath"+sanPath);
        // MediaSource takes path before dirName; parentPath and sanPath fill the last two slots.
        MediaSource item = new MediaSource(null, path, dirName, null, 0, parentPath,sanPath);
        // Writes go through the library of the owning task.
        task.library.find(item);
    }

}
