package renterix.me.player.widget.zoomview;

/**
 * The name the server browser gives OnRefreshListener.
 */
public interface RefreshListener extends OnRefreshListener {
}
