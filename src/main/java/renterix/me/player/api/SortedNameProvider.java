/*
 * Lists titles, artists and genres for a key in a given ListModel.Sort order, each sending
 * failures to the ErrorCallback; it also accepts ItemUpdater updates.
 */
package renterix.me.player.api;

import java.util.List;

import jsonrpc.api.call.model.ListModel;

import renterix.me.player.api.callback.ErrorCallback;

public abstract interface SortedNameProvider
        extends ItemUpdater {
    public abstract List<String> getTitles(ErrorCallback errorCallback, String key, ListModel.Sort sort);

    public abstract List<String> getArtists(ErrorCallback errorCallback, String key, ListModel.Sort sort);

    public abstract List<String> getGenres(ErrorCallback errorCallback, String key, ListModel.Sort sort);
}
