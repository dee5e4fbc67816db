/*
 * Posted by ScanFileManager.getName. It asks the library API for the name that matches a path and
 * an index, and stores the resulting string as the callback's result.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

final class GetNameTask extends BaseTask<String> {

    final ScanFileManager owner;
    final String path;
    final int index;
    final Callback callback;

    GetNameTask(ScanFileManager manager, ErrorCallback cb, Callback tc,
                String path, int index, Callback callback) {
        super(cb, tc);
        owner = manager;
        this.path = path;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // Both the path and the index are forwarded unchanged to getName.
        callback.value = owner.getLibraryApi().getName(path, index);
    }

}
