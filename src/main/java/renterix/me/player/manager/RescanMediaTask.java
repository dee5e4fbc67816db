/*
 * Background task owned by a FolderManager. It deletes the file at a Thumbnail's HD path and, only
 * if the deletion succeeds, broadcasts a media scanner request for that path. The callback's
 * result reports whether the deletion succeeded.
 */
package renterix.me.player.manager;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.Thumbnail;
import renterix.me.player.util.MediaUtils;

final class RescanMediaTask extends BaseTask<Boolean> {

    final FolderManager manager;
    final Thumbnail item;
    final Callback callback;

    RescanMediaTask(FolderManager manager, ErrorCallback cb, Callback tc,
                    Thumbnail item, Callback callback) {
        super(cb, tc);
        this.manager = manager;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // MediaUtils.deleteFile's return value decides both branches. A failed delete sends no
        // broadcast.
        if (MediaUtils.deleteFile(item.getHdPath())) {
            callback.value = true;
            // The scan target is the deleted file itself.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                    + item.getHdPath()));

            manager.context.sendBroadcast(intent);
        } else {
            // On failure the result is set to false explicitly, so the callback never keeps a
            // stale value from an earlier run.
            callback.value = false;
        }
    }

}
