package renterix.me.player.api.callback;

import android.content.Context;
import android.graphics.Bitmap;

import renterix.me.player.api.controller.TaskCallback;
import renterix.me.player.model.ArtworkSource;

/**
 * Base of all callback interfaces here. isCached and getBitmap answer directly, while loadBitmap
 * reports through its callback.
 */
public interface ArtworkCallback {

	boolean isCached(final ArtworkSource source);

	Bitmap getBitmap(final ArtworkSource source);

	void setTaskCallback(final TaskCallback callback);

	void loadBitmap(final Callback<Bitmap> callback, final ArtworkSource source, final Context context);

	void loadBitmap(final Callback<Bitmap> callback, final ArtworkSource source, Context context, final String oldPath);

}
