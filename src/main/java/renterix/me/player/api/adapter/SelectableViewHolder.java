/*
 * Caches a watch-record row's check box, title and icon, and is stored as the row's tag by
 * SelectableListAdapter.
 */
package renterix.me.player.api.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class SelectableViewHolder {
	public CheckBox checkBox;
	public TextView title;
	public ImageView icon;
	final SelectableListAdapter owner;

	public SelectableViewHolder(SelectableListAdapter adapter) {
		this.owner = adapter;
	}
}
