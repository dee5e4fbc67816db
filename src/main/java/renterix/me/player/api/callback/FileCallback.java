package renterix.me.player.api.callback;

import java.io.File;
import java.util.List;

import renterix.me.player.model.MediaFile;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.WatchRecord;

/**
 * FileCallback 文件Callback
 */
public interface FileCallback extends ArtworkCallback {
    /**
     * 获取路径列表
     * @param callback Callback<List<String>>
     * @param offset int 偏移量
     */
    void getStringList(final Callback<List<String>> callback, final int offset);

    /**
     * 根据路径获取文件列表
     * @param callback Callback<List<MediaFile>>
     * @param path String
     */
    void getSortedFiles(final Callback<List<MediaFile>> callback, final String path);

    /**
     * 获取WatchRecords列表
     * @param callback Callback<List<WatchRecord>>
     * @param path String 路径
     * @param offset int 偏移量
     * @param size int 每次返回的数据量的大小
     * @param context NetworkShare
     */
	void getFileList(final Callback<List<WatchRecord>> callback, final String path,
			final int offset, final int size, final NetworkShare context);

    /**
     * 列出目录下的文件
     * @param callback Callback<File[]>
     * @param path String 路径
     * @param extension String 扩展名
     */
	void getFiles(final Callback<File[]> callback, final String path, final String extension);

    /**
     * 获取在指定时间后更新的WatchRecords列表
     * @param callback Callback<List<WatchRecord>>
     * @param record NetworkShare
     * @param path String 路径
     * @param time long 时间
     * @param offset int 偏移量
     * @param size int 每次返回的数据量的大小
     */
	void getPagedList(final Callback<List<WatchRecord>> callback, final NetworkShare record,
					final String path, final long time, final int offset, final int size);

    /**
     * 根据关键字搜索WatchRecords列表
     * @param callback Callback<List<WatchRecord>>
     * @param record NetworkShare
     * @param path String 路径
     * @param keyword String 关键字
     */
    void getFolderList(final Callback<List<WatchRecord>> callback,
                final NetworkShare record, final String path, final String keyword);
}
