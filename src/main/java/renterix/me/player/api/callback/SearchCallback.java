package renterix.me.player.api.callback;

import java.util.List;

import renterix.me.player.model.MediaFile;
import renterix.me.player.model.WatchRecord;

/**
 * SearchCallback 基于MediaFile的回调接口
 */
public interface SearchCallback extends ArtworkCallback {
	/**
	 * 获取所有MediaFile
	 * @param callback Callback<List<MediaFile>>
	 */
	void fetchAll(final Callback<List<MediaFile>> callback);

	/**
	 * 扫描路径下的视频
	 * @param callback Callback<Boolean>
	 * @param path String 路径
	 */
	void scanVideos(final Callback<Boolean> callback,final  String path);

	/**
	 * 搜索MediaFile列表
	 * @param callback Callback<List<MediaFile>>
     * @param host String
	 * @param keyword String 关键字
	 */
	void query(final Callback<List<MediaFile>> callback,String host,final String keyword);

	/**
	 * 查找MediaFile
	 * @param callback Callback<MediaFile>
     * @param host String
     * @param path String
     * @param filter String
	 */
	void queryOne(final Callback<MediaFile> callback, final String host, final String path, final String filter);

    /**
     * 获取WatchRecord记录
     * @param path String
     * @param callback  Callback<WatchRecord>
     */
	void getDownloadUrl(final Callback<WatchRecord> callback, final String path);
}
