/*
 * Each time scrolling stops, records the file list's scroll state in the ScanFileDialog. The state
 * is the first visible position plus the top pixel of its first child, which the dialog pushes
 * when a folder is opened.
 */
package renterix.me.player.view.dialog;

import android.view.View;
import android.widget.AbsListView;

import renterix.me.player.util.AppLog;

final class ScanScrollListener implements AbsListView.OnScrollListener {

    final ScanFileDialog dialog;

    ScanScrollListener(ScanFileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            dialog.firstVisible = dialog.fileListView.getFirstVisiblePosition();
            View v = dialog.fileListView.getChildAt(0);
            // The top is 0 or negative when the first row is partly scrolled off, and 0 for an
            // empty list. setSelectionFromTop later takes it as is, so position 12 with -30 puts
            // row 12 thirty pixels above the list top.
            dialog.firstOffset = v != null ? v.getTop() : 0;
            AppLog.info("ScanFileDialog", "scrollTop" + dialog.firstOffset);

        }
    }
}
