/*
 * Posted by FileManager.setFlag. It calls the subtitle API's isCached with a path and a flag, and
 * stores the returned boolean as the callback's result.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

final class SetFlagTask extends BaseTask<Boolean> {

    final FileManager owner;
    final String path;
    final int flag;
    final Callback callback;

    SetFlagTask(FileManager manager, ErrorCallback cb, Callback tc,
                String path, int flag, Callback callback) {
        super(cb, tc);
        owner = manager;
        this.path = path;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // The path and flag are passed unchanged, and the result is exactly isCached's return
        // value.
        callback.value = owner.getSubtitleApi().isCached(path, flag);
    }

}
