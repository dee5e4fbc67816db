/*
 * Caches a device row's icon, title and check box views, and is stored as the row's tag by
 * CheckListAdapter.
 */
package renterix.me.player.api.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class CheckListViewHolder {
	final CheckListAdapter owner;
	public CheckBox checkBox;
	public ImageView icon;
	public TextView title;
	
	public CheckListViewHolder(CheckListAdapter adapter) {
		this.owner = adapter;
	}
}
