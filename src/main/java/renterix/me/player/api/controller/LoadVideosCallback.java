/*
 * Takes the list that refreshVideos requested through fetchList. The refresh indicator is hidden
 * unless ScanLocalVideoTask.state is 1. The adapter gets the items and is set on the grid again. A
 * non-empty list then shows the grid.
 */
package renterix.me.player.api.controller;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.task.ScanLocalVideoTask;
import renterix.me.player.model.MediaItem;

final class LoadVideosCallback extends Callback<List<MediaItem>> {
    final VideoController controller;

    LoadVideosCallback(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (ScanLocalVideoTask.state != 1) {
            controller.hideRefreshIndicator();
        }
        this.controller.adapter.setItems(value, false);
        this.controller.gridView.setAdapter(this.controller.adapter);
        // For a null or empty list, the count that mediaLoader returns decides in
        // ScanCountCallback which message replaces the grid.
        if (value == null || value.size() == 0) {
            this.controller.mediaLoader.getCount(
                    new ScanCountCallback(this), 0);
        } else {
            this.controller.showGrid();
        }
    }
}
