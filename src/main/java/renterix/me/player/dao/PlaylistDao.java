package renterix.me.player.dao;

import java.util.List;

import renterix.me.player.model.NetworkShare;

/**
 * Playlist(播放列表表)数据库操作接口
 *
 */
public interface PlaylistDao extends GeneralDao<NetworkShare, Integer> {

    /**
     * 查找所有播放列表
     *
     * @return 所有播放列表集合
     */
    List<NetworkShare> findAllPlaylists();

    /**
     * 根据播放列表名和路径查找ID
     *
     * @param path 播放列表路径
     * @param name 播放列表名称
     * @return 播放列表ID
     */
    NetworkShare findPlaylist(String path, String name);

    /**
     * 根据名称删除播放列表
     *
     * @param name 播放列表名
     */
    void deleteByName(String name);

    /**
     * 查找包含媒体项目的播放列表
     *
     * @return 包含媒体项目播放列表集合
     */
    List<NetworkShare> findPlaylistsWithItems();

    /**
     * 根据路径查找播放列表
     *
     * @param path 播放列表路径
     * @return 播放列表集合
     */
    List<NetworkShare> findPlaylistsByPath(String path);

}
