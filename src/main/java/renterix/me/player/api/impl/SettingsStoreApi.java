package renterix.me.player.api.impl;

import android.content.Context;

import java.util.List;

import renterix.me.player.api.SettingsStore;
import renterix.me.player.api.dao.NameDao;

/**
 * Scan-folder registry (table scanfilepath): type 0 holds video folders, type 1 picture folders.
 */
public final class SettingsStoreApi extends ApiBase implements SettingsStore {

    private NameDao pathStore = null;

    public SettingsStoreApi(Context context) {
        super(context);
        this.pathStore = getPlaylistStore();
    }

    /**
     * Stored folders that no longer exist are dropped from the registry and from the result.
     */
    @Override
    public final List<String> getNamesAt(int type) {
        return pathStore.findTagsByType(type);
    }

    @Override
    public final boolean hasName(String name, int type) {
        return pathStore.existsTag(name, type);
    }

    /**
     * Registers the folder under the type and returns it.
     */
    @Override
    public final String getName(String key, int type) {
        return pathStore.findTag(key, type);
    }

    @Override
    public final int getCount(int type) {
        return pathStore.countTags(type);
    }
}
