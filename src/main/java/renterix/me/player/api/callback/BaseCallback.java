package renterix.me.player.api.callback;

/**
 * BaseCallback 基本回调接口
 */
public interface BaseCallback extends ArtworkCallback {
}
