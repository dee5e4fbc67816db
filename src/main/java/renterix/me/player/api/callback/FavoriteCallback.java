package renterix.me.player.api.callback;

import java.util.HashSet;
import java.util.List;

import renterix.me.player.util.DownloadTask;

/**
 * FavoriteCallback 基于DownloadTask的回调接口
 */
public interface FavoriteCallback extends ArtworkCallback {
    /**
     * 获取任务列表
     * @param callback Callback<List<DownloadTask>>
     */
    void loadDownloads(final Callback<List<DownloadTask>> callback);

    /**
     * 删除任务
     * @param callback Callback<Boolean>
     * @param key DownloadTask
     */
    void deleteDownload(final Callback<Boolean> callback,final  DownloadTask key);

    /**
     * 获取urls
     * @param callback Callback<HashSet<String>>
     */
    void loadPaths(final Callback<HashSet<String>> callback);
}
