/*
 * Thumbnail lookups for a MediaSource and a single-thumbnail update, each returning void and
 * answering through the supplied Callback.
 */
package renterix.me.player.api.callback;

import java.util.List;

import renterix.me.player.model.MediaSource;
import renterix.me.player.model.Thumbnail;

public interface LinkCallback extends ArtworkCallback {
    void loadThumbnails(final Callback<List<Thumbnail>> callback, final MediaSource key);

    void updateThumbnail(final Callback<Boolean> callback, final Thumbnail key);

    void loadPathThumbnails(final Callback<List<Thumbnail>> callback, final MediaSource key);
}
