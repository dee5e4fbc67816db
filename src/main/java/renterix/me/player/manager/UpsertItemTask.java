/*
 * Posted by FileManager.upsertItem. It checks whether the subtitle cache already has a path for a
 * key. If not, it saves the ItemInfo as new; if so, it updates the entry under that key.
 */
package renterix.me.player.manager;

import renterix.me.player.api.CacheManager;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.ItemInfo;

final class UpsertItemTask extends BaseTask<Boolean> {

    final FileManager owner;
    final String key;
    final ItemInfo info;
    final Callback callback;

    UpsertItemTask(FileManager manager, ErrorCallback cb, Callback tc,
                   String key, ItemInfo info, Callback callback) {
        super(cb, tc);
        owner = manager;
        this.key = key;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void execute() {
        final CacheManager cacheManager = owner.getSubtitleApi();

        // A null cached path means the key is unknown, so the info is saved without the key. For
        // example, an unseen key leads to saveInfo(info), while a cached key leads to
        // updateInfo(key, info).
        if (cacheManager.getCachedPath(key) == null) {
            cacheManager.saveInfo(info);
        } else {
            cacheManager.updateInfo(key, info);
        }

        // The result is set to true after either branch returns normally.
        callback.value = true;
    }

}
