package renterix.me.player.api.callback;

import jsonrpc.api.call.model.VidOnMeMode.MetaData;
import renterix.me.player.model.PlaybackInfo;

/**
 * PlaybackCallback 用于播放的回调
 */
public interface PlaybackCallback extends ArtworkCallback {
	/**
	 * 验证
	 * @param callback Callback<Boolean>
	 */
	void testConnection(final Callback<Boolean> callback);

	/**
	 * 获取MetaData
	 * @param callback Callback<MetaData>
	 * @param path String
	 */
	void getMetaData(final Callback<MetaData> callback, final String path);

	/**
	 * 获取播放信息
	 * @param callback Callback<PlaybackInfo>
	 * @param path String
	 * @param host String
	 */
	void getRecord(final Callback<PlaybackInfo> callback,
							final String path, final String host);
}
