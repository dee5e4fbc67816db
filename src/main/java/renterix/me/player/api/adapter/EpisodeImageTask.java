package renterix.me.player.api.adapter;

import android.graphics.Bitmap;

import renterix.me.player.api.callback.Callback;

/**
 * Sets a loaded bitmap on the holder while it still shows the file the load was for. A null result
 * keeps the default image.
 */
final class EpisodeImageTask
  extends Callback<Bitmap>
{
  final EpisodeAdapter adapter;
  final EpisodeViewHolder holder;
  final Object file;
  
  EpisodeImageTask(EpisodeAdapter adapter, EpisodeViewHolder holder)
  {
    this.adapter = adapter;
    this.holder = holder;
    this.file = holder.thumbnail.getTag();
  }
  
  @Override
  public final void run()
  {
    if (this.value != null && this.holder.thumbnail.getTag() == this.file) {
      this.holder.thumbnail.setImageBitmap(this.value);
    }
  }
}
