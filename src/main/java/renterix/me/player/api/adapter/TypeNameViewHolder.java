/*
 * Holds one row's type and name views with the owning TypeNameAdapter.
 */
package renterix.me.player.api.adapter;

import android.widget.TextView;

public final class TypeNameViewHolder {


	final TypeNameAdapter adapter;
	TextView typeView;
	TextView nameView;

	public TypeNameViewHolder(TypeNameAdapter adapter) {
		this.adapter = adapter;

	}

}
