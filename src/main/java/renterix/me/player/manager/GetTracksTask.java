/*
 * Posted by DetailManager.getTracks. It lists the videos in a folder through the owner's remote
 * API, optionally recursing into subfolders, and stores the MediaItem list as the callback's
 * result.
 */
package renterix.me.player.manager;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.MediaItem;

final class GetTracksTask extends BaseTask<List<MediaItem>> {

    final DetailManager owner;
    /**
     * This field holds the tvshowAddr from DetailManager.getTracks.
     */
    final String path;
    final boolean recursive;
    final Callback callback;

    GetTracksTask(DetailManager manager, ErrorCallback cb, Callback tc,
                  String path, boolean recursive, Callback callback) {
        super(cb, tc);
        owner = manager;
        this.path = path;
        this.recursive = recursive;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // The recursive flag is forwarded unchanged. Whether subfolders are searched depends
        // entirely on getVideosInFolder.
        callback.value = owner.getRemoteApi().getVideosInFolder(path, recursive);
    }

}
