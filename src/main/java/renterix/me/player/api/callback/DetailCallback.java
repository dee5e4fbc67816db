package renterix.me.player.api.callback;

import jsonrpc.api.call.model.VidOnMeMode.MetaData;
import jsonrpc.api.result.PageResult;

/**
 * DetailCallback 用于列出私人视频的回调接口
 */
public interface DetailCallback extends ArtworkCallback {
	/**
	 * 获取视频列表
	 * @param callback Callback<PageResult>
     * @param offset int
     * @param limit int
	 */
	void getVideoList(final Callback<PageResult> callback, int offset, int limit);

	/**
	 * 获取metadata
	 * @param callback Callback<MetaData>
     * @param name String
	 */
	void getMetaData(final Callback<MetaData> callback, final String name);
}
