/*
 * Connects list scroll states to an adapter and its controller. While the list is dragged or flung
 * (states 1 and 2, SCROLL_STATE_TOUCH_SCROLL and SCROLL_STATE_FLING), it calls
 * LooperThread.releaseAll and sets the adapter's selectable flag. When the list settles (state 0,
 * SCROLL_STATE_IDLE), it clears the flag, forces a rebind with notifyDataSetChanged and calls the
 * controller's onListScrollIdle. onScroll events are ignored.
 */
package renterix.me.player.api.controller;

import android.widget.AbsListView;

import renterix.me.player.api.adapter.BaseListAdapter;
import renterix.me.player.manager.LooperThread;

final class ScrollStateListener implements AbsListView.OnScrollListener {
    final BaseListController owner;
    final BaseListAdapter adapter;

    ScrollStateListener(BaseListController paramBaseListController, BaseListAdapter paramBaseListAdapter) {
        this.owner = paramBaseListController;
        this.adapter = paramBaseListAdapter;
    }

    @Override
    public final void onScroll(AbsListView paramAbsListView, int firstVisiableItem, int visibleCount, int totalCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView paramAbsListView,
                                           int scrollState) {
        switch (scrollState) {
            case 1:
                LooperThread.releaseAll();
                this.adapter.selectable = true;
                break;
            case 2:
                LooperThread.releaseAll();
                this.adapter.selectable = true;
                break;
            case 0:
                this.adapter.selectable = false;
                this.adapter.notifyDataSetChanged();
                this.owner.onListScrollIdle(paramAbsListView);
                break;
        }
    }
}
