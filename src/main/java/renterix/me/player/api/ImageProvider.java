/*
 * Loads one Bitmap from an ArtworkSource and fetches VideoLists for a key, reporting failures
 * through an ErrorCallback; it also accepts ItemUpdater updates.
 */
package renterix.me.player.api;

import android.graphics.Bitmap;

import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.detail.VideoLists;
import renterix.me.player.model.ArtworkSource;

public abstract interface ImageProvider
        extends ItemUpdater {
    public abstract Bitmap loadImage(ArtworkSource source);

    public abstract VideoLists getVideoLists(ErrorCallback errorCallback, String key);
}
