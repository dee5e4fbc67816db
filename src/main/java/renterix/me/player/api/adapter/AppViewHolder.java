/*
 * Holds a row's label view and is stored as the row's tag, so AppListAdapter can rebind the row
 * without looking the view up again.
 */
package renterix.me.player.api.adapter;

import android.widget.TextView;

final class AppViewHolder {
	TextView label;
	final AppListAdapter owner;

	AppViewHolder(AppListAdapter paramAppListAdapter) {
		this.owner = paramAppListAdapter;
	}
}
