/*
 * Background job posted by FileManager.copyFile. It asks the owner's subtitle API whether an entry
 * exists for the source and target paths, and stores that boolean as the callback's result.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

final class CopyFileTask extends BaseTask<Boolean> {

    final FileManager owner;
    final String fromPath;
    final String toPath;
    final Callback callback;

    CopyFileTask(FileManager manager, ErrorCallback cb, Callback tc,
                 String fromPath, String toPath, Callback callback) {
        super(cb, tc);
        owner = manager;
        this.fromPath = fromPath;
        this.toPath = toPath;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // The stored value is exactly what hasEntry returns for the pair (fromPath, toPath).
        // Nothing else is changed here.
        callback.value = owner.getSubtitleApi().hasEntry(fromPath, toPath);
    }

}
