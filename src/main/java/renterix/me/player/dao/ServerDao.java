package renterix.me.player.dao;

import renterix.me.player.model.Genre;

/**
 * Server(媒体服务器列表)数据库操作接口
 *
 */
public interface ServerDao extends GeneralDao<Genre, Integer> {


}
