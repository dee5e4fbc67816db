/*
 * Callback that sets a loaded bitmap on a list row only when the result is non-null and the row's
 * image still carries the Thumbnail tag it had when the task was built.
 */
package renterix.me.player.api.adapter;

import android.graphics.Bitmap;

import renterix.me.player.api.callback.Callback;

final class ImageListImageTask
  extends Callback<Bitmap>
{
  final ImageListAdapter adapter;
  final ImageViewHolder holder;
  final Object thumbnail;
  
  ImageListImageTask(ImageListAdapter adapter, ImageViewHolder holder)
  {
    this.adapter = adapter;
    this.holder = holder;
    // Read at construction, so getView must tag the image before it creates the task.
    this.thumbnail = holder.thumbnail.getTag();
  }
  
  @Override
  public final void run()
  {
    if (this.value != null && this.holder.thumbnail.getTag() == this.thumbnail) {
      this.holder.thumbnail.setImageBitmap(this.value);
    }
  }
}
