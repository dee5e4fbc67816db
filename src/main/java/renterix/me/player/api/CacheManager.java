/*
 * Declares a string-keyed cache: bitmap lookup by key, size and type, cached file paths, stored
 * ItemInfo records with save and update, scan statuses grouped per key as a map of lists, and
 * key/value entry checks and removals. Failures of the isCachedFor checks are reported through an
 * ErrorCallback.
 */
package renterix.me.player.api;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.ItemInfo;
import renterix.me.player.model.ScanStatus;

public abstract interface CacheManager {
    public abstract Bitmap getCachedBitmap(String key, int size, String type);

    public abstract boolean isCachedFor(ErrorCallback errorCallback, int type, String key);

    /**
     * Same check as the overload above, with one more int flag argument.
     */
    public abstract boolean isCachedFor(ErrorCallback errorCallback, int type, String key, int flag);

    public abstract String getCachedPath(String key);

    public abstract ItemInfo getInfo(String key);

    public abstract Map<String, List<ScanStatus>> getScanStatuses(String key);

    /**
     * 保存信息
     *
     * @param info 需要保存的信息
     */
    public abstract void saveInfo(ItemInfo info);

    public abstract List<String> getKeys(String key);

    public abstract boolean hasEntry(String key, String value);

    public abstract boolean updateInfo(String key, ItemInfo info);

    public abstract boolean removeEntry(String key, String value);

    public abstract boolean isCached(String key, int type);
}
