package renterix.me.player.api.callback;

import java.util.List;

/**
 * Unlike the other callback interfaces, the callback is the last parameter here.
 */
public interface NameListCallback extends ArtworkCallback {

    void getByPath(String type, Callback<List<String>> callback);

    void getByType(String type, Callback<List<String>> callback);

    void getByName(String type, Callback<List<String>> callback);
}
