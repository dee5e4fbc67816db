package renterix.me.player.api.callback;

import android.content.Context;
import android.graphics.Bitmap;

import renterix.me.player.api.controller.TaskCallback;
import renterix.me.player.model.ArtworkSource;

/**
 * Base of all callback interfaces here. hasCachedBitmap and getCachedBitmap answer directly,
 * while loadBitmap and loadBitmapByType report through their callback.
 */
public interface ArtworkCallback {

	boolean hasCachedBitmap(final ArtworkSource source);

	Bitmap getCachedBitmap(final ArtworkSource source);

	void setCallback(final TaskCallback callback);

	void loadBitmap(final Callback<Bitmap> callback, final ArtworkSource source, final Context context);

	void loadBitmapByType(final Callback<Bitmap> callback, final ArtworkSource source, Context context, final String oldPath);

}
