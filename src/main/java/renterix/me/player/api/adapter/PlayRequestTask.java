/*
 * Receives the item lookup for a file the user chose to save. A found item is marked with setMark
 * and a missing one added with addMark. Both calls pass the original request and a toast callback.
 */
package renterix.me.player.api.adapter;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.VideoFile;

final class PlayRequestTask extends Callback<VideoFile> {
    final VideoFile request;
    final ServerFileAdapter adapter;

    PlayRequestTask(ServerFileAdapter adapter, VideoFile request) {
        this.adapter = adapter;
        this.request = request;
    }

    @Override
    public final void run() {
        super.run();
        if (value != null) {
            adapter.executor.setMark(new SuccessToastTask(this), request);
        } else {
            adapter.executor.addMark(new FailureToastTask(this), request);
        }
    }
}
