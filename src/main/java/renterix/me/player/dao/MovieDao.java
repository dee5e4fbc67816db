/*
 * Movie records handled as raw maps keyed by integer ids, with a lookup of actor ids per movie.
 */
package renterix.me.player.dao;

import java.util.List;
import java.util.Map;

public interface MovieDao extends GeneralDao<Map, Integer> {
    List<Integer> findActorIds(Integer movieId);
}
