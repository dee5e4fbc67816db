/*
 * Records where the file list stopped scrolling. For UPnP servers, it requests the next page when
 * the last row is visible and no load is running or the list has not ended.
 */
package renterix.me.player.api.controller;

import android.view.View;
import android.widget.AbsListView;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.WatchRecord;
import renterix.me.player.util.AppLog;

final class ScrollListener implements AbsListView.OnScrollListener {
	final ServerBrowserController owner;

	ScrollListener(ServerBrowserController controller) {
		owner = controller;
	}

	@Override
	public final void onScroll(AbsListView view, int i, int j, int k) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int state) {
		// 0 is SCROLL_STATE_IDLE, so the position is saved only once scrolling stops.
		if (state == 0) {
			owner.currentIndex = owner.fileListView.getFirstVisiblePosition();
			View firstItem = owner.fileListView.getChildAt(0);
			// The top of the first visible row is 0 or negative when that row is partly scrolled
			// off, and 0 when the list has no rows.
			owner.savedOffset = firstItem == null ? 0 : firstItem.getTop();
			AppLog.info("AbstractController",
					"scrollTop" + owner.savedOffset);
			int itemsCount = view.getCount();
			// Load the next page of UPnP items once the list is scrolled to its end
			if ("upnp".equals(owner.serverType)
					&& view.getLastVisiblePosition() == itemsCount - 1
					&& (!owner.loading && !owner.listEnd)) {
				// pageNumber*200 is passed to getPagedList, so page 1 gives 200 and page 2 gives
				// 400.
				owner.pageNumber = (1 + owner.pageNumber);
				// Clearing the saved selection keeps a later load callback from jumping back to an
				// old position.
				owner.selectionIndex = -1;
				owner.selectionOffset = -1;
				owner.folderLoader.getPagedList(new Callback<List<WatchRecord>>(), owner.currentServer,
						owner.currentPath, owner.pageNumber * 200, 0, 0);
			}
		}
	}
}
