package renterix.me.player.api.callback;

import renterix.me.player.model.NetworkShare;

/**
 * CountCallback 根据条件计算个数的回调接口
 */
public interface CountCallback extends ArtworkCallback {
    /**
     * 获取个数
     * @param callback Callback<Integer>
     * @param item NetworkShare 根据此参数获取个数
     */
	void countItems(final Callback<Integer> callback, final NetworkShare item);

    /**
     * 清空个数
     * @param callback Callback<Boolean>
     * @param item NetworkShare 根据此参数清空个数
     */
	void hasItem(final Callback<Boolean> callback, final NetworkShare item);
}
