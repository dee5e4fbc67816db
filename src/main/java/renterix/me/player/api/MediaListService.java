/*
 * Stores MediaSource records and looks them up by key, by name or by a matching record. It lists
 * them all, sorted (failures go to an ErrorCallback), recent or as names, saves them, and removes
 * them either by int id or by string key.
 */
package renterix.me.player.api;

import java.util.List;

import jsonrpc.api.call.model.ListModel;

import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.MediaSource;

public abstract interface MediaListService
extends ItemUpdater {
    public abstract List<MediaSource> getAll();

    public abstract MediaSource getByKey(String key);

    public abstract List<String> getNames();

    public abstract MediaSource getByName(String name);

    public abstract MediaSource save(MediaSource source);

    public abstract MediaSource find(MediaSource source);

    public abstract void remove(int id);

    public abstract List<MediaSource> getSorted(ErrorCallback errorCallback, ListModel.Sort sort);

    public abstract void delete(String key);

    public abstract List<MediaSource> getRecent();
}
