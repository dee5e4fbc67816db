/*
 * Exposes thumbnail operations whose work runs as tasks posted to the handler that ManagerThread
 * assigns, so each call returns at once and its result arrives through the given callback. Each
 * method passes the manager itself as the error callback. It also hands the task the same callback
 * object twice, as final callback and as result holder.
 */
package renterix.me.player.manager;

import android.content.Context;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.api.callback.LinkCallback;
import renterix.me.player.model.MediaSource;
import renterix.me.player.model.Thumbnail;

public final class FolderManager extends AbstractManager implements ErrorCallback, LinkCallback {
    public FolderManager(Context context) {
        super(context);
    }

    @Override
    public final void loadThumbnails(Callback<List<Thumbnail>> finalCallback, MediaSource mediaSource) {
        this.handler.post(new LoadThumbnailsTask(this, this, finalCallback, mediaSource, finalCallback));
    }

    @Override
    public final void updateThumbnail(Callback<Boolean> booleanCallback, Thumbnail thumbnail) {
        this.handler.post(new RescanMediaTask(this, this, booleanCallback, thumbnail, booleanCallback));
    }

    @Override
    public final void loadPathThumbnails(Callback<List<Thumbnail>> finalCallback, MediaSource mediaSource) {
        this.handler.post(new LoadPlaylistsTask(this, this, finalCallback, mediaSource, finalCallback));
    }
}
