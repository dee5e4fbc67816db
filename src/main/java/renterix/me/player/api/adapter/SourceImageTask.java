package renterix.me.player.api.adapter;

import android.graphics.Bitmap;

import renterix.me.player.api.callback.Callback;

/**
 * Sets a loaded bitmap on the holder's thumbnail.
 */
final class SourceImageTask
  extends Callback<Bitmap>
{
  final SourceListAdapter adapter;
  final SourceViewHolder holder;
  
  SourceImageTask(SourceListAdapter adapter, SourceViewHolder holder)
  {
    this.adapter = adapter;
    this.holder = holder;
  }
  
  @Override
  public final void run()
  {
    // A null result leaves the current image unchanged.
    if (this.value != null) {
      this.holder.thumbnail.setImageBitmap(this.value);
    }
  }
}
