/*
 * Shows a list of strings, each with a check icon that is visible only when its position is in the
 * inherited selectedPositions. Unselected rows set the icon INVISIBLE rather than GONE, so it
 * still takes up its space. Rows are recycled through a SelectableStringViewHolder kept in the
 * view tag.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.player.R;

public final class SelectableStringAdapter extends BaseListAdapter<String> {

	public SelectableStringAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectableStringViewHolder holder = null;
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.item_selectable_string, null);
			holder = new SelectableStringViewHolder(this);
			holder.label = (TextView)v.findViewById(R.id.choose_namelabel);
			holder.checkIcon = (ImageView)v.findViewById(R.id.selected);

			v.setTag(holder);
		} else {
			holder = (SelectableStringViewHolder)v.getTag();
		}
		String str = items.get(position);
		holder.label.setText(str);
		// The icon image is set again on every bind; only its visibility depends on the selection.
		holder.checkIcon.setImageResource(R.drawable.selecte);
		if(selectedPositions.contains(position))
			holder.checkIcon.setVisibility(View.VISIBLE);
		else
			holder.checkIcon.setVisibility(View.INVISIBLE);

		return v;
	}
}
