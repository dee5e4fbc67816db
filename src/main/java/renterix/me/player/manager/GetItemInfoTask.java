/*
 * Posted by FileManager.getItemInfo. It reads the ItemInfo that the subtitle API holds for a path
 * and stores it as the callback's result.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.ItemInfo;

final class GetItemInfoTask extends BaseTask<ItemInfo> {

    final FileManager owner;
    final Callback callback;
    final String path;

    GetItemInfoTask(FileManager manager, ErrorCallback cb, Callback tc,
                    Callback callback, String path) {
        super(cb, tc);
        owner = manager;
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void execute() {
        callback.value = owner.getSubtitleApi().getInfo(path);
    }

}
