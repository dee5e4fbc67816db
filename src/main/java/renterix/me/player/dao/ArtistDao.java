package renterix.me.player.dao;

import java.util.List;

import renterix.me.player.model.VideoFile;

/**
 * Artist(演员表)数据库操作接口
 * <p/>
 */
public interface ArtistDao extends GeneralDao<VideoFile, Integer> {
    /**
     * 查找所有演员名称
     *
     * @return 所有演员名称
     */
    List<String> findAllNames();

    /**
     * 根据演员姓名查找演员信息
     *
     * @param name 演员姓名
     * @return 对应的演员信息
     */
    VideoFile findByName(String name);

    /**
     * Unlike insert and update inherited from GeneralDao, these return nothing, so callers keep
     * their own bean.
     */
    void insertArtist(VideoFile bean);

    void updateArtist(VideoFile bean);
}
