/*
 * Posted by MediaListManager.getArtists. It asks the poster API for the artist names under a
 * source path, sorted by title in descending order, and stores the list as the callback's result.
 */
package renterix.me.player.manager;

import java.util.List;

import jsonrpc.api.call.model.ListModel;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

final class GetArtistsTask extends BaseTask<List<String>> {

    final MediaListManager owner;
    final String path;
    final Callback callback;

    GetArtistsTask(MediaListManager manager, ErrorCallback cb, Callback tc,
                   String path, Callback callback) {
        super(cb, tc);
        owner = manager;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // This is the same sort used by GetGenresTask and GetSortedTitlesTask. Changing one of
        // them leaves the three lists ordered differently.
        final ListModel.Sort sort = new ListModel.Sort(false, "title", "descending");

        // The owner is also passed as the first argument to getArtists, alongside the path.
        callback.value = owner.getPosterApi().getArtists(owner, path, sort);
    }

}
