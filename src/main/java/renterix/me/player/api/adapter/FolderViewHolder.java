/*
 * Caches a folder row's name view, stored as the row's tag.
 */
package renterix.me.player.api.adapter;

import android.widget.TextView;

final class FolderViewHolder {
	final FolderListAdapter owner;
	TextView nameView;
	
	FolderViewHolder(FolderListAdapter adapter) {
		this.owner = adapter;
	}
}
