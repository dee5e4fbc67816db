/*
 * Dao whose entities are plain String tags, queried, counted and checked by an int type.
 */
package renterix.me.player.api.dao;

import java.util.List;

public interface NameDao extends Dao<String, Integer> {

    List<String> findTagsByType(int type);

    int countTags(int type);

    String findTag(String name, int type);

    boolean existsTag(String tag, int type);
}
