/*
 * Holds a file row's name and check icon views, with the owning adapter, for reuse when rows are
 * recycled.
 */
package renterix.me.player.api.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class FileViewHolder {


	final FileBrowserAdapter adapter;
	public TextView nameView;
	public ImageView checkIcon;

	public FileViewHolder(FileBrowserAdapter adapter) {
		this.adapter = adapter;
	}

}
