/*
 * Binds MediaFile entries to list rows that show a thumbnail and a title. getView reuses rows
 * through EpisodeViewHolder and shows a placeholder image. It then either shows a cached bitmap
 * from the ArtworkCallback or starts an EpisodeImageTask, which fills the image later only if the
 * row is still tagged with the same file. setFileLoader must be called before the first getView.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.player.api.callback.ArtworkCallback;
import renterix.me.player.model.MediaFile;

public final class EpisodeAdapter
  extends BaseListAdapter<MediaFile>
{
  private ArtworkCallback fileLoader;
  
  public EpisodeAdapter(Context context)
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
      EpisodeViewHolder holder;
      if (convertView == null)
      {
          convertView = this.inflater.inflate(2130903105, null);
        holder = new EpisodeViewHolder();
        holder.thumbnail = ((ImageView)convertView.findViewById(2131296450));
        holder.title = ((TextView)convertView.findViewById(2131296451));
        convertView.setTag(holder);
      }
      else
      {
        holder = (EpisodeViewHolder)convertView.getTag();
        holder.thumbnail.setImageBitmap(null);
      }
      // The placeholder is set on every bind, so a file whose load fails or returns null keeps it.
      holder.thumbnail.setImageResource(2130837563);
      MediaFile file = items.get(position);
      // The thumbnail is tagged with its file, so a load for an earlier file is dropped.
      holder.thumbnail.setTag(file);

      if (file.isDirectory()) {
        // Both branches set a background because a recycled row still carries the one from its
        // previous file.
        holder.thumbnail.setBackgroundResource(2130837688);
      } else {
        holder.thumbnail.setBackgroundResource(0);
      }
      // A cached entry can still return null, and then the placeholder stays.
      if (fileLoader.hasCachedBitmap(file)) {
        Bitmap bitmap = fileLoader.getCachedBitmap(file);
        if (bitmap != null) {
            holder.thumbnail.setImageBitmap(bitmap);
        }

      } else if ((!selectable) && (!fileLoader.hasCachedBitmap(file)))
      {
        EpisodeImageTask imageTask = new EpisodeImageTask(this,holder);
        // Uncached files load only outside selection mode, using the file's own picture type.
        fileLoader.loadBitmapByType(imageTask, file, context, file.getPicType());
      }
        holder.title.setText(file.getTitle());
      return convertView;
  }
}
