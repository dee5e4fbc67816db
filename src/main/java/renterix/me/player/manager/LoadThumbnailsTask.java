/*
 * Loads the thumbnails belonging to a media source through the search API on FolderManager's
 * looper thread and stores the list in the result callback.
 */
package renterix.me.player.manager;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.MediaSource;
import renterix.me.player.model.Thumbnail;

final class LoadThumbnailsTask extends BaseTask<List<Thumbnail>> {
    final FolderManager owner;
    final MediaSource source;
    final Callback<List<Thumbnail>> result;

    LoadThumbnailsTask(FolderManager folderManager, ErrorCallback errorCallback,
                       Callback<List<Thumbnail>> finalCallback, MediaSource mediaSource, Callback<List<Thumbnail>> result2) {
        super(errorCallback, finalCallback);
        this.owner = folderManager;
        this.source = mediaSource;
        this.result = result2;
    }

    @Override
    public final void execute() {
        // The list is stored as returned, null included; FolderManager passes the same callback as
        // both final callback and result holder.
        List<Thumbnail> list = this.owner.getSearchApi().listFilesOf(this.source);
        this.result.value = list;
    }
}
