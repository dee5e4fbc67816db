/*
 * Caches the views of one file row, which ServerFileAdapter.getView looks up once per inflated row
 * and keeps as the row's tag.
 */
package renterix.me.player.api.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ServerFileViewHolder {
	   public TextView nameView;
	   public ImageView typeIcon;
	   public ImageView downloadButton;
	   public TextView sizeView;
	   public ImageView saveButton;
	   final ServerFileAdapter adapter;

	public ServerFileViewHolder(ServerFileAdapter adapter) {
		this.adapter = adapter;
	}
}
