/*
 * Fetches one movie's details from the remote API by the index given at construction and stores
 * them in the result callback.
 */
package renterix.me.player.manager;

import jsonrpc.api.call.model.VideoModel;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

final class MovieDetailTask extends BaseTask<VideoModel.MovieDetail> {

    final MovieManager manager;
    final int index;
    final Callback resultCallback;

    MovieDetailTask(MovieManager mm, ErrorCallback receiver, renterix.me.player.api.callback.Callback callback, int index,
            Callback resultCallback) {
        super(receiver, callback);
        this.manager = mm;
        this.index = index;
        this.resultCallback = resultCallback;
    }

    @Override
    public void execute() {

        // The manager is also passed to the API call as its first argument.
        VideoModel.MovieDetail md = manager.getRemoteApi().getMovieDetail(manager, index);

        resultCallback.value = md;
    }

}
