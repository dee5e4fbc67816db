/*
 * Holds the title, icon and trailing icon views of one TextIconAdapter row.
 */
package renterix.me.player.api.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TextIconViewHolder {

	TextView titleText;
	ImageView iconView;
	ImageView trailingIcon;
}
