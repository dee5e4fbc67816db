/*
 * Caches a server row's views and is set as the row's tag by ServerListAdapter. Unlike the other
 * holders, it keeps no adapter reference.
 */
package renterix.me.player.api.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ServerViewHolder {
	public TextView address, name;
	public ImageView statusIcon ,icon;
	public LinearLayout container;
}
