package renterix.me.player.dao;

import renterix.me.player.model.Actor;

/**
 * Actor(演员表)数据库操作接口
 */
public interface  ActorDao extends GeneralDao<Actor, Integer> {

}
