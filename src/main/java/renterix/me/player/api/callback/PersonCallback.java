package renterix.me.player.api.callback;

import java.util.List;

import renterix.me.player.model.NetworkShare;

/**
 * PersonCallback 基于NetworkShare的回调接口
 */
public interface PersonCallback extends ArtworkCallback {
    /**
     * 获取所有NetworkShare
     * @param callback Callback<List<NetworkShare>>
     */
	void getAll(final Callback<List<NetworkShare>> callback);

    /**
     * 根据名称获取NetworkShare
     * @param callback Callback<List<NetworkShare>>
     * @param name String
     */
	void getByHost(final Callback<List<NetworkShare>> callback, final String name);

    /**
     * 保存NetworkShare
     * @param callback Callback<Boolean>
     * @param item NetworkShare
     */
	void save(final Callback<Boolean> callback, final NetworkShare item);

    /**
     * 获取远程NetworkShare列表
     * @param callback Callback<List<NetworkShare>>
     */
    void getRemote(final Callback<List<NetworkShare>> callback);

    /**
     * 查找NetworkShare
     * @param callback Callback<NetworkShare>
     * @param item NetworkShare
     */
	void find(final Callback<NetworkShare> callback, final NetworkShare item);

    /**
     * 添加NetworkShare
     * @param callback Callback<NetworkShare>
     * @param item NetworkShare
     */
	void add(final Callback<NetworkShare> callback, final NetworkShare item);
}
