package renterix.me.player.widget.zoomview;

/**
 * Told when the user pulls a PullToRefreshListView down past its top.
 */
public interface OnRefreshListener {
    void onRefresh();
}
