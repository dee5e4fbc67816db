package renterix.me.player.dao;

import java.util.List;
import java.util.Map;

/**
 * 演员及其电影数据操作
 *
 */
public interface ActorLinkMovieDao extends GeneralDao<Map, Integer> {
    /**
     * 根据演员ID和电影ID查找角色名称
     *
     * @param idActor 演员ID
     * @param idMovie 电影ID
     * @return 角色名称
     */
    String findRole(Integer idActor, Integer idMovie);

    /**
     * 查找指定电影的所有演员ID
     *
     * @param movieId 电影ID
     * @return 演员ID集合
     */
    List<Integer> findActorIdsByMovie(Integer movieId);
}
