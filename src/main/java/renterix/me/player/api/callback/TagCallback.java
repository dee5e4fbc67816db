package renterix.me.player.api.callback;

import jsonrpc.api.call.model.VidOnMeMode.MetaData;
import jsonrpc.api.result.TagListResult;

/**
 * TagCallback 用于列出标签的回调接口
 */
public interface TagCallback extends ArtworkCallback {
	/**
	 * 获取标签
	 * @param callback Callback<TagListResult>
     * @param offset int
     * @param limit int
	 */
	void getTags(final Callback<TagListResult> callback, int offset, int limit);

	/**
	 * 获取metadata
	 * @param callback Callback<MetaData>
     * @param name String
	 */
	void getMetaData(final Callback<MetaData> callback, final String name);
}
