/*
 * Holds one choice row's icon and label views so a recycled row is rebound without new lookups.
 */
package renterix.me.player.api.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ChoiceViewHolder {


	final ChoiceAdapter adapter;
	TextView nameView;
	ImageView icon;

	public ChoiceViewHolder(ChoiceAdapter adapter) {
		this.adapter = adapter;

	}

}
