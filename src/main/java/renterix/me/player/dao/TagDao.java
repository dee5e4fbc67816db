/*
 * Tags are plain strings scoped by an integer type; counts, lookups, deletes and existence checks
 * take that type, while findAllTags spans all types.
 */
package renterix.me.player.dao;

import java.util.List;

/**
 * Tag(电影theme、电视剧标签表)数据库操作接口
 *
 */
public interface TagDao extends GeneralDao<String, Integer> {
    int countTags(int type);

    String findTag(String tag, int type);

    /**
     * 查找电影theme、电视剧标签
     *
     * @return 标签名称集合
     */
    List<String> findAllTags();

    /**
     * 根据类型查找电影theme或电视剧标签
     *
     * @param type 标签类型
     * @return 标签名称集合
     */
    List<String> findTagsByType(int type);

    void deleteTag(String tag, int type);
    boolean existsTag(String tag, int type);
}
