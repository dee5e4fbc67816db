/*
 * Media-library manager whose public methods each post one task to the inherited handler and
 * return at once; the task runs later, fills the callback and reports it through this object's
 * onFinish. The manager passes itself both as the task owner, for getPlayerApi, and as the
 * ErrorCallback receiver. All methods but removeEntry pass the caller's callback twice, as
 * callback and result callback, so the value a task writes is the one reported.
 */
package renterix.me.player.manager;

import android.content.Context;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.api.callback.ItemCallback;
import renterix.me.player.model.MediaSource;

public final class MediaManager extends AbstractManager implements ItemCallback, ErrorCallback {

    public MediaManager(Context context) {
        super(context);
    }

    @Override
    public void resetEntries(Callback<Boolean> callback) {
        handler.post(new ResetTask(this, this, callback, callback));
    }

    @Override
    public void refreshSources(Callback<Boolean> callback, List<String> paths, boolean force) {
        // The force flag is not used for the lookups; it becomes the reported value.
        handler.post(new RefreshSourcesTask(this, this, callback, paths, callback, force));
    }

    @Override
    public void removeEntry(Callback<Boolean> callback, MediaSource x) {
        // DeleteEntryTask gets no result callback, so this callback is reported without a new
        // value.
        handler.post(new DeleteEntryTask(this, this, callback, x));
    }

    @Override
    public void loadEntries(Callback<List<MediaSource>> callback) {
        handler.post(new GetEntriesTask(this, this, callback, callback));
    }

    @Override
    public void changeEntry(Callback<MediaSource> callback, MediaSource x) {
        handler.post(new UpdateEntryTask(this, this, callback, x, callback));
    }

    @Override
    public void loadFavorites(Callback<List<MediaSource>> callback) {
        handler.post(new GetFavoritesTask(this, this, callback, callback));
    }

    @Override
    public void loadEntry(Callback<MediaSource> callback, String filePath) {
        handler.post(new FindEntryTask(this, this, callback, filePath, callback));
    }

    @Override
    public void loadSortedEntries(Callback<List<MediaSource>> callback) {
        handler.post(new SortedEntriesTask(this, this, callback, callback));
    }

    @Override
    public void insertEntry(Callback<MediaSource> callback, MediaSource x) {
        handler.post(new AddEntryTask(this, this, callback, x, callback));
    }

}
