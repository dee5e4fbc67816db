/*
 * Declares three loaders that each turn an ArtworkSource into a Bitmap: banner, fanart and logo
 * artwork.
 */
package renterix.me.player.api;

import android.graphics.Bitmap;

import renterix.me.player.model.ArtworkSource;

public abstract interface ArtworkProvider
{
	public abstract Bitmap loadBanner(ArtworkSource source);

	public abstract Bitmap loadFanart(ArtworkSource source);

	public abstract Bitmap loadLogo(ArtworkSource source);
}
