package renterix.me.player.widget.zoomview;

/**
 * The name some callers use for RefreshListener.
 */
public interface OnRefreshListener extends RefreshListener {
}
