package renterix.me.player.api.callback;

import java.util.List;

import renterix.me.player.model.NetworkShare;

/**
 * NetworkShareCallback 基于NetworkShare的回调接口
 */
public interface NetworkShareCallback extends ArtworkCallback {
    /**
     * 获取所有NetworkShare
     * @param callback Callback<List<NetworkShare>>
     */
	void fetchAll(final Callback<List<NetworkShare>> callback);

    /**
     * 根据名称获取NetworkShare
     * @param callback Callback<List<NetworkShare>>
     * @param name String
     */
	void search(final Callback<List<NetworkShare>> callback, final String name);

    /**
     * 删除NetworkShare
     * @param callback Callback<Boolean>
     * @param item NetworkShare
     */
	void removeShare(final Callback<Boolean> callback, final NetworkShare item);

    /**
     * 获取远程NetworkShare列表
     * @param callback Callback<List<NetworkShare>>
     */
    void fetchOthers(final Callback<List<NetworkShare>> callback);

    /**
     * 更新NetworkShare
     * @param callback Callback<NetworkShare>
     * @param item NetworkShare
     */
	void updateShare(final Callback<NetworkShare> callback, final NetworkShare item);

    /**
     * 添加NetworkShare
     * @param callback Callback<NetworkShare>
     * @param item NetworkShare
     */
	void addShare(final Callback<NetworkShare> callback, final NetworkShare item);
}
