package renterix.me.player.dao;

import java.util.List;

import renterix.me.player.model.MediaSource;

/**
 * Album(本地目录表)数据库操作接口
 *
 */
public interface AlbumDao extends GeneralDao<MediaSource, Integer> {
    /**
     * 查找所有本地媒体库文件夹
     *
     * @return 本地文件目录集合
     */
    List<MediaSource> findLocal();

    /**
     * 根据文件类型删除媒体库中文件夹
     *
     * @param type 文件类型 <br>
     *             本地文件类型是 0
     */
    void deleteByType(int type);

    /**
     * 根据路径删除媒体库中文件夹
     *
     * @param path 本地文件路径
     */
    void deleteByPath(String path);

    /**
     * Remote folders, the counterpart of findLocal; each returned item is a folder entry.
     */
    List<MediaSource> findRemote();

    MediaSource findByUrl(String url);

    List<String> findAllUrls();

    /**
     * Removes every folder recorded under the given scan path.
     */
    void deleteByScanPath(String scanPath);

    /**
     * The type is fixed to local, so remote folders with this path stay.
     */
    void deleteByUrlAndType(String path);
}
