/*
 * Holds the name, icon and checkbox views of one file row. FileCheckListener also reads the
 * checkbox.
 */
package renterix.me.player.api.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class FileViewHolder2 {

	final FileBrowserAdapter2 owner;
	public CheckBox checkBox;
	public TextView nameText;
	public ImageView iconView;
	public FileViewHolder2(FileBrowserAdapter2 fileBrowserAdapter) {
		owner = fileBrowserAdapter;
	}

}
