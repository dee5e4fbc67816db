/*
 * Posted by FileManager.saveFile. It asks the subtitle API whether a path is cached for a flag and
 * keeps that answer as the result. It then makes one more isCachedFor call, on either the parent
 * folder or the path itself, depending on isMain.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

final class SaveFileTask extends BaseTask<Boolean> {

    final FileManager manager;
    /**
     * This is a constant -1 passed as the index in every isCachedFor call.
     */
    final int index = -1;
    final String path;
    final int flag;
    final boolean isMain;
    final Callback callback;

    SaveFileTask(FileManager manager, ErrorCallback cb, Callback tc,
                 String path, int flag, boolean isMain, Callback callback) {
        super(cb, tc);
        this.manager = manager;
        this.path = path;
        this.flag = flag;
        this.isMain = isMain;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // The result is taken from this first call only. The later calls' return values are
        // ignored.
        final Boolean retValue = manager.getSubtitleApi().isCachedFor(manager, index, path, flag);

        if (isMain) {
            // This local variable shadows the index field, which is why the call below uses
            // this.index. For example, the path /a/b/c.mkv gives 4 here, the folder /a/b, and the
            // navAddr \a\b.
            int index = path.lastIndexOf("/");
            // A value of 0, as in /c.mkv, or -1 when there is no slash, skips the folder call
            // entirely.
            if (index > 0) {
                String folder = path.substring(0, index);
                String navAddr = folder.replace("/", "\\");

                manager.getSubtitleApi().isCachedFor(manager, this.index, navAddr);
            }
        } else {
            manager.getSubtitleApi().isCachedFor(manager, this.index, path);
        }

        callback.value = retValue;
    }

}
