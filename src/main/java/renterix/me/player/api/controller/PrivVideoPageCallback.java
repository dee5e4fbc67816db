/*
 * Applies one page result to PrivVideoGridController: it advances the paging counters, clears the
 * pending-request flag, then either shows the empty message with code 4 or appends the items and
 * decides whether to add a null footer entry for loading more.
 */
package renterix.me.player.api.controller;

import java.util.List;

import jsonrpc.api.call.model.VideoModel;
import jsonrpc.api.result.PageResult;
import renterix.me.player.R;
import renterix.me.player.api.adapter.VideoGridAdapter;
import renterix.me.player.api.callback.Callback;

final class PrivVideoPageCallback extends Callback<PageResult> {

	final PrivVideoGridController controller;

	PrivVideoPageCallback(PrivVideoGridController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		super.run();

		if (value != null) {
			controller.currentPage = value.end;
			controller.totalPages = value.total;
		}
		// Cleared even for a null result, so a later scroll may request again.
		controller.dialogShown = false;
		if (value != null && value.items != null && value.items.size() == 0) {
			controller.needsRetry = false;
			String message = controller.activity
					.getString(R.string.vidonme_network_215);
			controller.showMessage(message, 4);
		} else if (value != null && value.items != null && value.items.size() > 0) {
			controller.needsRetry = false;
			controller.showGrid();
			// drop the trailing load-more placeholder

			List<VideoModel.PrivVideo> adList = controller.getVideos();
			VideoGridAdapter videoadapter = controller.adapter;
			if (videoadapter != null
					&& videoadapter.getLoadMore()
					&& adList != null
					&& adList.size() > 0) {
				adList.remove(adList.get((adList.size() - 1)));
			}
			controller.adapter.addItems(value.items);
			int firstItem = value.start;
			List<VideoModel.PrivVideo> list = controller.getVideos();
			// The list ends when its size equals totalPages or the page came back short; for
			// example start 0, end 15 and pageSize 20 give 15, which is under 20, so loading is
			// set and no footer is added, while end 20 gives 20 and keeps paging open.
			if ((list != null && list.size() == controller.totalPages)
					|| controller.currentPage - firstItem < controller.pageSize) {
				controller.loading = true;
				controller.adapter.setLoadMore(false);
				controller.adapter.notifyDataSetChanged();
			} else {
				controller.loading = false;
				// a trailing null entry stands for the load-more footer
				List<VideoModel.PrivVideo> list2 = controller.getVideos();
				if (list2 != null) {
					list2.add(null);
				}
				controller.adapter.setLoadMore(true);
				controller.adapter.notifyDataSetChanged();
			}
		}

	}

}
