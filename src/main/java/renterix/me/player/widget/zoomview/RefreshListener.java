package renterix.me.player.widget.zoomview;

/**
 * Told when the user pulls a PullToRefreshListView down from its top.
 */
public interface RefreshListener {
    void onRefresh();
}
