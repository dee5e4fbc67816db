package renterix.me.player.dao;

import java.util.HashSet;

import renterix.me.player.model.Subtitle;

/**
 * Source(网络资源路径表)数据库操作接口
 *
 */
public interface SourceDao extends GeneralDao<Subtitle, Integer> {
    /**
     * 查找所有网络资源路径
     */
    HashSet<String> findPaths();

    /**
     * 根据ID删除指定的网络资源
     *
     * @param sourceId 网络资源ID
     */
    void deleteSource(Integer sourceId);
}
