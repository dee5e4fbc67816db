package renterix.me.player.api.adapter;

import android.graphics.Bitmap;

import renterix.me.player.api.callback.Callback;

/**
 * Sets a loaded bitmap on the holder's thumbnail while the row still shows the same file.
 */
final class SourceImageTask
  extends Callback<Bitmap>
{
  final SourceListAdapter adapter;
  final SourceViewHolder holder;
  final Object thumbPath;
  
  SourceImageTask(SourceListAdapter adapter, SourceViewHolder holder)
  {
    this.adapter = adapter;
    this.holder = holder;
    // The thumbnail path that getView tagged on the image before starting the load.
    this.thumbPath = holder.thumbnail.getTag();
  }
  
  @Override
  public final void run()
  {
    // A null result, or a row bound to another file meanwhile, leaves the current image unchanged.
    if (this.value != null && this.holder.thumbnail.getTag() == this.thumbPath) {
      this.holder.thumbnail.setImageBitmap(this.value);
    }
  }
}
