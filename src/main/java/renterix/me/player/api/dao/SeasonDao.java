package renterix.me.player.api.dao;

import java.util.List;

import renterix.me.player.model.MediaItem;

public interface SeasonDao extends Dao<MediaItem, Integer> {

	/**
	 * Takes the query as a raw SQL string, so callers must build valid SQL.
	 */
	List<MediaItem> findItems(String sql, boolean bool);

    List<MediaItem> findAllItems(boolean b);

    MediaItem findItem(String path);

    /**
     * Takes a primitive int, unlike deleteById's Integer, so null cannot be passed.
     */
    void removeById(int id);

    void setSeasonIndex(String path, int value);

    MediaItem findItemByName(String name);

    void clear();

    void removeByPath(String path);

    void removeByName(String name);
}
