/*
 * Background task owned by a FolderManager. It asks that manager's search API to list the remote
 * files of a MediaSource and stores the resulting Thumbnail list as the callback's result.
 */
package renterix.me.player.manager;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.MediaSource;
import renterix.me.player.model.Thumbnail;

final class LoadPlaylistsTask extends BaseTask<List<Thumbnail>> {

    final FolderManager manager;
    /**
     * This field is filled from the constructor parameter named path, which is a MediaSource, not
     * a string.
     */
    final MediaSource playlist;
    final Callback callback;

    LoadPlaylistsTask(FolderManager manager, ErrorCallback cb, Callback tc,
                      MediaSource path, Callback callback) {
        super(cb, tc);
        this.manager = manager;
        playlist = path;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // The manager is passed as the first argument to listRemoteFiles, together with the
        // source.
        callback.value = manager.getSearchApi().listRemoteFiles(manager, playlist);
    }

}
