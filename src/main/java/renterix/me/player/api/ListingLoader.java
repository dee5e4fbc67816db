/*
 * Lists Thumbnail entries for a MediaSource, either remotely with failures sent to an
 * ErrorCallback or with no callback.
 */
package renterix.me.player.api;

import java.util.List;

import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.MediaSource;
import renterix.me.player.model.Thumbnail;

public abstract interface ListingLoader
{
  public abstract List<Thumbnail> listRemoteFiles(ErrorCallback errorCallback, MediaSource source);
  
  public abstract List<Thumbnail> listFilesOf(MediaSource source);
}
