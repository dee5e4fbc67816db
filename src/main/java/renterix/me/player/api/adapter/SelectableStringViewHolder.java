/*
 * Holds the label and check icon of one SelectableStringAdapter row, plus that adapter.
 */
package renterix.me.player.api.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SelectableStringViewHolder {

	public TextView label;
	public ImageView checkIcon;
	final SelectableStringAdapter owner;
	
	SelectableStringViewHolder(SelectableStringAdapter p){
		owner  = p;
	}
}
