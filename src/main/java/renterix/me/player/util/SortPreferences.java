package renterix.me.player.util;

import android.os.Bundle;

/**
 * Holds the movie and TV show list arguments (sort, order and the filter keys) for the session.
 */
public final class SortPreferences {

    private static SortPreferences instance;

    private Bundle movieSortBundle;

    private Bundle tvSortBundle;

    private SortPreferences() {
    }

    public static synchronized SortPreferences getInstance() {
        if (instance == null) {
            instance = new SortPreferences();
        }
        return instance;
    }

    public Bundle getMovieSortBundle() {
        return movieSortBundle;
    }

    public void saveMovieSortBundle(Bundle bundle) {
        this.movieSortBundle = bundle;
    }

    public Bundle getTvSortBundle() {
        return tvSortBundle;
    }

    public void saveTvSortBundle(Bundle bundle) {
        this.tvSortBundle = bundle;
    }
}
