/*
 * Finishes an http download, upnp included, once ContentLengthTask has looked up the file's
 * length. It checks free space for that length, then queues through the adapter's startDownload.
 * DownloadClickListener creates one per click, carrying every value the final call needs.
 */
package renterix.me.player.api.adapter;

import android.widget.Toast;

import java.util.HashSet;

import renterix.me.player.R;
import renterix.me.player.api.task.ContentLengthTask;
import renterix.me.player.error.NoSdCardException;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.StorageUtil;

final class SizeCheckTask extends ContentLengthTask {
    final ServerFileAdapter adapter;

    SizeCheckTask(ServerFileAdapter adapter, HashSet<String> downloadedUrls,
                  String title, String source, NetworkShare share, String downloadUrl, String savePath, String shareName) {
        super(downloadedUrls, title, source, share, downloadUrl, savePath, shareName);
        this.adapter = adapter;
    }

    @Override
    protected final void onLengthResult(Long size, HashSet<String> doneSet, String title, String source,
                                        NetworkShare entry, String downloadUrl, String savePath, String shareName) {
        try {
            // A null length becomes 0. That skips the space check and queues the download with
            // size 0.
            long tempSize = (size == null ? 0 : size);
            if (tempSize > 0) {
                StorageUtil.checkFreeSpace(tempSize);
            }
            adapter.startDownload(doneSet, title, source, tempSize, entry, downloadUrl, savePath, shareName);
        } catch (NoSdCardException e) {
            // Nothing is queued when the free-space check fails.
            Toast.makeText(adapter.context, R.string.insufficient_sdcard_space_download, Toast.LENGTH_LONG).show();
        }
    }
}
