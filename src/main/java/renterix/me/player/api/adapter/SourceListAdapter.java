/*
 * Binds VideoFile records to rows that show the file name, a subtitle chosen by the file's
 * protocol, and a thumbnail. getView reuses rows through SourceViewHolder and tags the image with
 * the thumbnail path. It then shows a cached bitmap or starts a SourceImageTask through the
 * ArtworkCallback with the file's picture type. The task checks that tag before applying its
 * result. Unlike the other list adapters here, uncached images load even in selection mode.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.player.R;
import renterix.me.player.api.callback.ArtworkCallback;
import renterix.me.player.model.VideoFile;

public final class SourceListAdapter
  extends BaseListAdapter<VideoFile>
{
  private ArtworkCallback fileLoader;
  
  public SourceListAdapter(Context context)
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
      SourceViewHolder holder;
      if (convertView == null)
      {
          convertView = this.inflater.inflate(R.layout.netmedia_collect_item, null);
        holder = new SourceViewHolder(this);
        holder.title = ((TextView)convertView.findViewById(R.id.collectitem_filename));
        holder.subtitle = ((TextView)convertView.findViewById(R.id.collectitem_filepath));
        holder.thumbnail = ((ImageView)convertView.findViewById(R.id.collectitem_img));
        convertView.setTag(holder);
      }
      else
      {
        // A recycled row keeps its previous bitmap until a cached one replaces it or the new load
        // completes.
        holder = (SourceViewHolder)convertView.getTag();
      }
          VideoFile file = this.items.get(position);
          String thumbPath = file.getThumbPath();
          String path = file.getPath();
          holder.title.setText(file.getName());
          // SourceImageTask captures this tag, so it has to be set before the load is started
          // below.
          holder.thumbnail.setTag(thumbPath);
          String source = file.getProtocol();

          // For a protocol that matches none of these branches, the subtitle keeps whatever text
          // and visibility a recycled row had.
          if ("ftp".equals(source)) {
              String ip = Uri.parse(thumbPath).getHost();
              holder.subtitle.setText("ftp://" + ip + path);
              holder.subtitle.setVisibility(View.VISIBLE);
          }
          else if ("smb".equals(source)) {
              String ip = Uri.parse(thumbPath).getHost();
              holder.subtitle.setText("smb://" + ip + path);
              holder.subtitle.setVisibility(View.VISIBLE);
          }
          else if ("Other".equals(source)){
              holder.subtitle.setVisibility(View.GONE);
          }
          else if ("upnp".equals(source)){
              // upnp rows show the whole thumbnail path, not a host joined with the file path.
              holder.subtitle.setVisibility(View.VISIBLE);
              holder.subtitle.setText(thumbPath);
          }else if ("RenteRixMe".equals(source)) {
	    		// RenteRixMe rows show the bare file path, with no scheme or host.
	    		holder.subtitle.setVisibility(View.VISIBLE);
				holder.subtitle.setText(path);
	    	}

          if (this.fileLoader.hasCachedBitmap(file)) {
              Bitmap icon = this.fileLoader.getCachedBitmap(file);
              // A cached entry can still return null, and then the current image is left in place.
              if (icon != null) {
                  holder.thumbnail.setImageBitmap(icon);
              }
          }
          else if ((this.fileLoader != null) && (!this.fileLoader.hasCachedBitmap(file))) {
              SourceImageTask task = new SourceImageTask(this, holder);
              fileLoader.loadBitmapByType(task, file, context, file.getPicType());
          }
      return convertView;
  }
}
