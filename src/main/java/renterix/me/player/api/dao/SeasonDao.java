package renterix.me.player.api.dao;

import java.util.List;

import renterix.me.player.model.MediaItem;

public interface SeasonDao extends Dao<MediaItem, Integer> {

	/**
	 * Takes a title keyword, bound as a parameter: items whose title contains it.
	 */
	List<MediaItem> queryMovies(String keyword, boolean bool);

    List<MediaItem> getMovies(boolean b);

    MediaItem findMovie(String path);

    /**
     * Takes a primitive int, unlike deleteById's Integer, so null cannot be passed.
     */
    void removeMovie(int id);

    void setMovieValue(String path, int value);

    MediaItem getMovieByPath(String name);

    void clearAll();

    void deleteMoviesIn(String path);

    void deleteStreamsOf(String name);
}
