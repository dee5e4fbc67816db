package renterix.me.player.api.callback;

import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode.MetaData;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.VideoFile;

/**
 * MetaDataCallback 基于VideoFile的回调接口
 */
public interface MetaDataCallback extends ArtworkCallback {

    /**
     * 获取所有VideoFile
     * @param callback Callback<List<VideoFile>>
     */
	void listAll(final Callback<List<VideoFile>> callback);

    /**
     * 根据路径获取VideoFile
     * @param callback Callback<VideoFile>
     * @param path 路径
     */
    void getItem(final Callback<VideoFile> callback, final String path);

    /**
     * 获取视频的共享
     * @param callback Callback<NetworkShare>
     * @param host String
     * @param path 路径
     */
	void getShare(final Callback<NetworkShare> callback, final String host, final String path);

    /**
     * 保存VideoFile
     * @param callback Callback<Boolean>
     * @param item VideoFile
     */
	void addMark(final Callback<Boolean> callback, final VideoFile item);

    /**
     * 获取名字列表
     * @param callback Callback<List<String>>
     */
	void listNames(final Callback<List<String>> callback);

    /**
     * 获取MetaData
     * @param callback Callback<MetaData>
     * @param name String VideoFile名字
     * @param year String VideoFile年份
     */
	void getMetaData(final Callback<MetaData> callback, final String name, final String year);
    /**
     * 删除item
     * @param callback Callback<Boolean>
     * @param item VideoFile
     */
	void removeMark(final Callback<Boolean> callback, final VideoFile item);

    /**
     * 更新item
     * @param callback Callback<Boolean>
     * @param item VideoFile
     */
	void setMark(final Callback<Boolean> callback, final VideoFile item);

	/**
	 * Has the same signature as removeMark, so implementations must keep the two apart and callers
	 * must pick the one they mean. The outcome comes back as a Boolean on the callback, not as a
	 * return value, so a caller cannot check success right after the call.
	 */
	void clearMark(final Callback<Boolean> callback, final VideoFile item);
}
