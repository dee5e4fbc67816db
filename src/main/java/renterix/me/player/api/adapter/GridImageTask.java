package renterix.me.player.api.adapter;

import android.graphics.Bitmap;

import renterix.me.player.api.callback.Callback;

/**
 * Delivers the loaded bitmap to the holder that asked for it. A null value is also set here.
 */
final class GridImageTask
  extends Callback<Bitmap>
{
  final AbstractGridAdapter adapter;
  final GridViewHolder holder;
  
  GridImageTask(AbstractGridAdapter adapter, GridViewHolder holder)
  {
    this.adapter = adapter;
    this.holder = holder;
  }
  
  @Override
  public final void run()
  {
      this.holder.thumbnail.setImageBitmap(this.value);
  }
}
