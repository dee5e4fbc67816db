/*
 * Posted by DetailManager.getDetail. It fetches the VideoLists for a path from the owner's movie
 * API and stores them as the callback's result.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.detail.VideoLists;

final class GetDetailTask extends BaseTask<VideoLists> {

    final DetailManager owner;
    final String path;
    final Callback callback;

    GetDetailTask(DetailManager manager, ErrorCallback cb, Callback tc,
                  String path, Callback callback) {
        super(cb, tc);
        owner = manager;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // The owner is passed to getVideoLists along with the path.
        callback.value = owner.getMovieApi().getVideoLists(owner, path);
    }

}
