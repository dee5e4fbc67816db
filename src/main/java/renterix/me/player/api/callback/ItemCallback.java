package renterix.me.player.api.callback;

import java.util.List;

import renterix.me.player.model.MediaSource;

/**
 * ItemCallback 基于MediaSource的回调接口
 */
public interface ItemCallback extends ArtworkCallback {
	/**
	 * 获取所有资源
	 * @param callback Callback<List<MediaSource>>
	 */
	void loadEntries(final Callback<List<MediaSource>> callback);

    /**
     * 根据路径查找资源
     * @param callback Callback<MediaSource>
     * @param path String 资源路径
     */
    void loadEntry(final Callback<MediaSource> callback, final String path);

    /**
     * 删除资源
     * @param callback Callback<Boolean>
     * @param paths List<String>
     * @param exists boolean
     */
    void refreshSources(final Callback<Boolean> callback,
                final List<String> paths, final boolean exists);

    /**
     * 删除资源
     * @param callback Callback<Boolean>
     * @param path MediaSource 要删除的资源
     */
    void removeEntry(final Callback<Boolean> callback, final MediaSource path);

    /**
     * 获取已存在的所有资源
     * @param callback Callback<List<MediaSource>>
     */
    void loadFavorites(final Callback<List<MediaSource>> callback);

    /**
     * 更新资源
     * @param callback Callback<MediaSource>
     * @param source MediaSource
     */
    void changeEntry(final Callback<MediaSource> callback, final MediaSource source);

    /**
     * Delivers the remote sources as a list, the counterpart of loadFavorites. Like every method
     * here it returns nothing itself. The result arrives through the callback, so callers read it
     * when the callback runs, not right after the call returns.
     */
    void loadSortedEntries(final Callback<List<MediaSource>> callback);
    /**
     * 保存资源信息
     * @param callback Callback<MediaSource>
     * @param source MediaSource
     */
    void insertEntry(final Callback<MediaSource> callback, final MediaSource source);

    /**
     * 清空所有资源
     * @param callback Callback<Boolean>
     */
    void resetEntries(Callback<Boolean> callback);
}
