package renterix.me.player.api.callback;

import java.util.List;

import renterix.me.player.detail.VideoLists;
import renterix.me.player.model.MediaItem;

/**
 * SeasonCallback 基于MediaItem的回调接口
 */
public interface SeasonCallback extends ArtworkCallback {
	/**
	 * 获取此路径下Videos列表
	 * @param callback Callback<VideoLists>
     * @param path String
	 */
	void getDetail(final Callback<VideoLists> callback, final String path);

	/**
	 *
     * @param callback Callback<List<MediaItem>>
     * @param path String
     * @param flag boolean
	 */
	void getTracks(final Callback<List<MediaItem>> callback, final String path, final boolean flag);
}
