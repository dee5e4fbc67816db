package renterix.me.player.api.controller;

import java.util.List;

import jsonrpc.api.call.model.VideoModel;
import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;

/**
 * Runs with the paged result of the latest load. end and total are copied even when no items came back,
 * and dialogShown is cleared on every such run.
 */
final class MovieListResultTask extends Callback<jsonrpc.api.result.MovieListResult> {
    final MovieController controller;

    MovieListResultTask(MovieController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // The answer of a load that a later load replaced is dropped.
        if (controller.loadCallback != this) {
            return;
        }
        if (value != null) {
            controller.currentPage = value.end;
            controller.totalPages = value.total;
        }
        controller.dialogShown = false;
        // An empty items list shows the empty tip. Null items leave the grid as it was.
        if (value != null && value.items != null && value.items.size() == 0) {
            controller.showGrid();
            controller.showMessage(controller.activity.getString(R.string.tv_empty_tip), 4);
        } else if (value != null && value.items != null && value.items.size() > 0) {
            controller.showGrid();
            controller.showGrid();
            List<VideoModel.MovieDetail> list = controller.getItems();

            // remove footer
            if (controller.adapter != null && controller.adapter.isLoadImages()) {
                if (list != null && list.size() > 0) {
                    list.remove(list.get(list.size() - 1));
                }

            }

            controller.adapter.addItems(value.items);
            int offset = value.start;

            list = controller.getItems();


            // When this holds, loading stays true and the footer is hidden without re-adding the
            // null entry.
            if ((list != null && list.size() == controller.totalPages) || (controller.currentPage - offset < controller.pageSize)) {
                controller.loading = true;
                controller.adapter.setLoadImages(false);
                controller.adapter.notifyDataSetChanged();
            } else {
                controller.loading = false;
                list = controller.getItems();
                // add footer
                if (list != null) {
                    list.add(null);
                }

                controller.adapter.setLoadImages(true);
                controller.adapter.notifyDataSetChanged();
            }

        }
    }
}
