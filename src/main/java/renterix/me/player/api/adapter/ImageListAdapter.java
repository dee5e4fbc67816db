/*
 * Binds Thumbnail items to rows of the pic_item layout. getView reuses rows through
 * ImageViewHolder, clears the old image and tags it with the current Thumbnail. It then shows a
 * cached bitmap or starts an ImageListImageTask through the ArtworkCallback with the thumbnail's
 * picture type. setFileLoader must be called before the first getView.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.player.R;
import renterix.me.player.api.callback.ArtworkCallback;
import renterix.me.player.model.Thumbnail;

public final class ImageListAdapter
  extends BaseListAdapter<Thumbnail>
{
  private ArtworkCallback fileLoader;
  
  public ImageListAdapter(Context context)
  {
    super(context);
  }
  
  public final void setFileLoader(ArtworkCallback fileLoader)
  {
    this.fileLoader = fileLoader;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
      ImageViewHolder holder;
      if (convertView == null)
      {
          convertView = this.inflater.inflate(R.layout.pic_item, null);
        holder = new ImageViewHolder();
        holder.thumbnail = ((ImageView)convertView.findViewById(R.id.pic_thumbnail));
        holder.title = ((TextView)convertView.findViewById(R.id.album_title));
        convertView.setTag(holder);
      }
      else
      {
        holder = (ImageViewHolder)convertView.getTag();
        // A recycled row drops its previous bitmap so it never shows another item's image while
        // the new one loads.
        holder.thumbnail.setImageBitmap(null);
      }
      Thumbnail thumbnail = this.items.get(position);
      // The image is tagged with its thumbnail, so a load for an earlier one is dropped.
      holder.thumbnail.setTag(thumbnail);
      if (this.fileLoader.hasCachedBitmap(thumbnail)) {
        Bitmap bitmap = this.fileLoader.getCachedBitmap(thumbnail);
        // A cached entry can still return null, and then the row stays blank.
        if (bitmap != null) {
            holder.thumbnail.setImageBitmap(bitmap);
        }

      } else if ((!this.selectable) && (!this.fileLoader.hasCachedBitmap(thumbnail)))
      {
          holder.thumbnail.setImageBitmap(null);
        ImageListImageTask task = new ImageListImageTask(this, holder);
        this.fileLoader.loadBitmapByType(task,thumbnail, context, thumbnail.getPicType());
      }
      return convertView;
  }
}
