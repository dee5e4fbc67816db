/*
 * Applies one page of TV-show results to TvShowController. It copies the result's end and total
 * into currentPage and totalPages. It clears dialogShown so that scrolling can request again. An
 * empty page shows the no_card message; otherwise it shows the grid and appends the items. While
 * load-images is on, a trailing null entry serves as a load-more placeholder; it is removed before
 * new items are appended and added back when more pages remain.
 */
package renterix.me.player.api.controller;

import java.util.List;

import jsonrpc.api.call.model.VideoModel;
import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;

final class TvShowLoadCallback extends Callback<jsonrpc.api.result.ShowListResult> {
    final TvShowController controller;

    TvShowLoadCallback(TvShowController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void run() {
        // A null result leaves paging unchanged and shows neither a message nor the grid, but
        // dialogShown is still cleared.
        if (value != null) {
            controller.currentPage = value.end;
            controller.totalPages = value.total;
        }

        controller.dialogShown = false;
        if ((value != null) && (value.items != null) && (value.items.size() == 0)) {
            controller.loadFailed = false;
            controller.showMessage(controller.activity.getString(R.string.no_card), 4);
        } else if ((value != null) && (value.items != null) && (value.items.size() > 0)) {
            controller.loadFailed = false;
            controller.showGrid();

            List<VideoModel.TVShowDetail> items = controller.getItems();
            if ((controller.adapter != null) && (controller.adapter.isLoadImages())
                    && (items != null) && (items.size() > 0)) {
                // remove(Object) with a null argument removes the first null in the list, which is
                // the single placeholder added by an earlier page.
                items.remove(items.get(items.size() - 1));
            }

            int size = value.start;
            controller.adapter.addItems(value.items);

            // load_more没数据
            items = controller.getItems();
            // Paging ends when the list length equals the total or the page came back short. For
            // example, start 40, end 52 and pageSize 20 gives 12 < 20, so it ends; end 60 gives
            // 20, which ends only if 60 equals the total.
            boolean finish = items != null && items.size() == controller.totalPages
                    || controller.currentPage - size < controller.pageSize;
            if (finish) {
                // A true loading value stops onListScrollIdle from requesting any more pages.
                controller.loading = true;
                controller.adapter.setLoadImages(false);
                controller.adapter.notifyDataSetChanged();
            } else {
                controller.loading = false;
                items = controller.getItems();
                if (items != null) {
                    items.add(null);
                }

                controller.adapter.setLoadImages(true);
                controller.adapter.notifyDataSetChanged();
            }
        }
    }
}
