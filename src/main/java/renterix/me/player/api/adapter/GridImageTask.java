/*
 * Callback that captures a grid cell's path tag when it is created and sets the loaded bitmap only
 * if the cell still carries that same tag object.
 */
package renterix.me.player.api.adapter;

import android.graphics.Bitmap;

import renterix.me.player.api.callback.Callback;

final class GridImageTask
  extends Callback<Bitmap>
{
  final AbstractGridAdapter adapter;
  final GridViewHolder holder;
  final Object imgPath;
  
  GridImageTask(AbstractGridAdapter adapter, GridViewHolder holder)
  {
    this.adapter = adapter;
    this.holder = holder;
    this.imgPath = holder.thumbnail.getTag();
  }
  
  @Override
  public final void run()
  {
    // A row bound to another item meanwhile keeps its own image.
    if (this.holder.thumbnail.getTag() == this.imgPath) {
      // A null result is applied as well and clears the image, unlike the other image tasks, which
      // skip null.
      this.holder.thumbnail.setImageBitmap(this.value);
    }
  }
}
