/*
 * Posted by FileManager.moveFile. It calls the subtitle API's removeEntry with the path and the
 * new name, and stores the returned boolean as the callback's result.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

final class MoveFileTask extends BaseTask<Boolean> {

    final FileManager owner;
    final String path;
    /**
     * This field receives the toPath argument from FileManager.moveFile.
     */
    final String newName;
    final Callback callback;

    MoveFileTask(FileManager manager, ErrorCallback cb, Callback tc,
                 String path, String newName, Callback callback) {
        super(cb, tc);
        owner = manager;
        this.path = path;
        this.newName = newName;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // The result is exactly the boolean that removeEntry returns.
        callback.value = owner.getSubtitleApi().removeEntry(path, newName);
    }

}
