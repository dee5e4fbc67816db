/*
 * Shows strings as rows with a check mark visible only at positions in selectedPositions.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.player.R;

public final class TextListAdapter extends BaseListAdapter<String> {

	public TextListAdapter(Context c) {
		super(c);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.textlist_row, null);
		}
		// No view holder is used, so both views are looked up again on every bind.
		final TextView textView = (TextView) convertView.findViewById(R.id.text);
		final ImageView checkIcon = (ImageView) convertView.findViewById(R.id.check);

		final String text = items.get(position);
		textView.setText(text);
		// INVISIBLE keeps the mark's space, so text stays aligned whether or not a row is checked.
		if (selectedPositions.contains(position))
			checkIcon.setVisibility(View.VISIBLE);
		else
			checkIcon.setVisibility(View.INVISIBLE);

		return convertView;
	}
}
