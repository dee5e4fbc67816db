/*
 * Turns title, artist and genre list requests into tasks and posts them to the inherited handler,
 * so the poster API calls run on its looper thread. Unlike the other managers here, these methods
 * take the source before the callback, and the class implements only StringListCallback.
 */
package renterix.me.player.manager;

import android.content.Context;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.StringListCallback;

public final class MediaListManager extends AbstractManager implements StringListCallback {

    public MediaListManager(Context context) {
        super(context);
    }

    @Override
    public void getTitles(String source, Callback<List<String>> callback) {
        // This passes this manager as both owner and ErrorCallback, and the callback as both tc
        // and the result holder.
        final GetSortedTitlesTask runnable = new GetSortedTitlesTask(this, this, callback, source, callback);

        handler.post(runnable);
    }

    @Override
    public void getArtists(String source, Callback<List<String>> callback) {
        // The source string becomes the task's path field.
        final GetArtistsTask runnable = new GetArtistsTask(this, this, callback, source, callback);

        handler.post(runnable);
    }

    @Override
    public void getGenres(String source, Callback<List<String>> callback) {
        // This uses the same construction as getTitles, so all three lists are sorted by title in
        // descending order.
        final GetGenresTask runnable = new GetGenresTask(this, this, callback, source, callback);

        handler.post(runnable);
    }

}
