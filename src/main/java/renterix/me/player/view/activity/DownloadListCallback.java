/*
 * Puts the loaded download list into the download screen's adapter when the list arrives.
 */
package renterix.me.player.view.activity;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.util.DownloadTask;

final class DownloadListCallback extends Callback<List<DownloadTask>> {
    final DownloadActivity activity;

    DownloadListCallback(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        super.run();
        // value holds the list delivered to this callback and is passed to setItems as it is.
        List<DownloadTask> gridList = value;
        activity.adapter.setItems(gridList, true);
    }
}
