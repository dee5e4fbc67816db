/*
 * Holds the title and check-icon views of one ChoosableAdapter row, plus the adapter that created
 * it.
 */
package renterix.me.player.api.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ChoosableViewHolder {
	TextView titleText;
	ImageView checkIcon;
	final ChoosableAdapter owner;
	public ChoosableViewHolder(ChoosableAdapter choosableAdapter) {
		owner = choosableAdapter;
	}
}
