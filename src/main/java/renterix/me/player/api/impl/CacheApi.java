/*
 * Keeps per-path ItemInfo records in the SettingDao that ApiBase.getSearchStore returns when the
 * object is built. getInfo, getCachedPath, saveInfo and updateInfo pass straight to that store
 * with the caller's key. The remaining overrides return a fixed value and touch neither the store
 * nor any field.
 */
package renterix.me.player.api.impl;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

import renterix.me.player.api.CacheManager;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.api.dao.SettingDao;
import renterix.me.player.model.ItemInfo;
import renterix.me.player.model.ScanStatus;

/**
 * Resume point and track memory per play path (table track). The other members are the media
 * server's player commands, which the tree gives no call for: they answer nothing.
 */
public final class CacheApi extends ApiBase implements CacheManager {

    /**
     * Set once in the constructor and never replaced; all four store-backed methods go through it,
     * so getSearchStore must not return null.
     */
    private SettingDao trackStore = null;

    public CacheApi(Context context) {
        super(context);
        this.trackStore = getSearchStore();
    }

    @Override
    public final ItemInfo getInfo(String key) {
        return trackStore.getSetting(key);
    }

    /**
     * The play path itself when a record exists, else null.
     */
    @Override
    public final String getCachedPath(String key) {
        return trackStore.getSettingValue(key);
    }

    @Override
    public final void saveInfo(ItemInfo info) {
        // insert adds a record; for a key that already has one, updateInfo is the call that goes
        // through setSetting.
        trackStore.insert(info);
    }

    @Override
    public final boolean updateInfo(String key, ItemInfo info) {
        // The result is true whatever setSetting does, so it tells the caller nothing about
        // whether a row changed.
        trackStore.setSetting(key, info);
        return true;
    }

    @Override
    public final Bitmap getCachedBitmap(String key, int size, String type) {
        // Callers get null for every key, size and type and must handle having no bitmap.
        return null;
    }

    @Override
    public final boolean isCachedFor(ErrorCallback errorCallback, int type, String key) {
        return false;
    }

    @Override
    public final boolean isCachedFor(ErrorCallback errorCallback, int type, String key, int flag) {
        return false;
    }

    @Override
    public final Map<String, List<ScanStatus>> getScanStatuses(String key) {
        // Null, not an empty map, so callers must check before iterating.
        return null;
    }

    @Override
    public final List<String> getKeys(String key) {
        return null;
    }

    @Override
    public final boolean hasEntry(String key, String value) {
        return false;
    }

    @Override
    public final boolean removeEntry(String key, String value) {
        return false;
    }

    @Override
    public final boolean isCached(String key, int type) {
        return false;
    }
}
