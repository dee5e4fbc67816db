/*
 * Dao for Actor entities keyed by Integer, adding no methods of its own.
 */
package renterix.me.player.api.dao;

import renterix.me.player.model.Actor;

public interface ClassDao extends Dao<Actor, Integer> {
}
