/*
 * Posted by VideoListManager.getVideoList. It requests one page of private videos from the remote
 * API, sorted by file in ascending order between the given start and end, and stores the
 * PageResult as the callback's result.
 */
package renterix.me.player.manager;

import jsonrpc.api.call.model.ListModel;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

final class GetVideoListTask extends BaseTask<jsonrpc.api.result.PageResult> {

    final VideoListManager owner;
    final int start;
    final int end;
    final Callback callback;

    GetVideoListTask(VideoListManager manager, ErrorCallback cb, Callback tc,
                     int start, int end, Callback callback) {
        super(cb, tc);
        owner = manager;
        this.start = start;
        this.end = end;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // Sorting by file in ascending order keeps the order stable between calls, so consecutive
        // start and end ranges line up as pages.
        final ListModel.Sort sort = new ListModel.Sort(false, "file", "ascending");

        // The start and end values pass through unchanged. How the bounds are interpreted is left
        // to getPrivateVideos.
        callback.value = owner.getRemoteApi().getPrivateVideos(owner, sort, start, end);
    }

}
