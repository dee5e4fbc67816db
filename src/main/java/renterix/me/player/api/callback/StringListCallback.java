/*
 * Three list lookups filtered by a type string; unlike the other interfaces here, the callback
 * comes last.
 */
package renterix.me.player.api.callback;

import java.util.List;

public interface StringListCallback extends ArtworkCallback {

    void getTitles(String type, Callback<List<String>> callback);

    void getArtists(String type, Callback<List<String>> callback);

    void getGenres(String type, Callback<List<String>> callback);
}
