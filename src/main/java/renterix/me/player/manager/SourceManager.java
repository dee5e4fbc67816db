/*
 * Download manager whose methods each post one task to the inherited handler, passing itself as
 * owner and as the ErrorCallback receiver, and the caller's callback for both the callback and
 * result roles. Results arrive later through onFinish.
 */
package renterix.me.player.manager;

import android.content.Context;

import java.util.HashSet;
import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.api.callback.FavoriteCallback;
import renterix.me.player.util.DownloadTask;

public final class SourceManager extends AbstractManager implements FavoriteCallback, ErrorCallback {

    public SourceManager(Context context) {
        super(context);
    }

    @Override
    public void loadDownloads(Callback<List<DownloadTask>> callback) {
        handler.post(new GetSourcesTask(this, this, callback, callback));
    }

    @Override
    public void deleteDownload(Callback<Boolean> callback, DownloadTask x) {
        handler.post(new RemoveSourceTask(this, this, callback, x, callback));
    }

    @Override
    public void loadPaths(Callback<HashSet<String>> callback) {
        // The path set comes from StringSetTask, posted to the same handler.
        handler.post(new StringSetTask(this, this, callback, callback));
    }

}
