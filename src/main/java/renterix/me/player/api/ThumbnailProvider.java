/*
 * Turns an ArtworkSource into a poster or a thumbnail Bitmap.
 */
package renterix.me.player.api;

import android.graphics.Bitmap;

import renterix.me.player.model.ArtworkSource;

public abstract interface ThumbnailProvider
{
  public abstract Bitmap loadPoster(ArtworkSource source);
  
  public abstract Bitmap loadThumbnail(ArtworkSource source);
}
