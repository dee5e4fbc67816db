package renterix.me.player.api.adapter;

import android.graphics.Bitmap;

import renterix.me.player.api.callback.Callback;

/**
 * Sets a loaded bitmap on the holder. A null result leaves the current image.
 */
final class ImageListImageTask
  extends Callback<Bitmap>
{
  final ImageListAdapter adapter;
  final ImageViewHolder holder;
  
  ImageListImageTask(ImageListAdapter adapter, ImageViewHolder holder)
  {
    this.adapter = adapter;
    this.holder = holder;
  }
  
  @Override
  public final void run()
  {
    if (this.value != null) {
      this.holder.thumbnail.setImageBitmap(this.value);
    }
  }
}
