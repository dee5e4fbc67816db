/*
 * Lists scan statuses by label and marks the one chosen through BaseListAdapter.select with a
 * visible icon.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.player.R;
import renterix.me.player.model.ScanStatus;

public final class SingleSelectAdapter extends
		BaseListAdapter<ScanStatus> {
	public SingleSelectAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// No holder is kept, so both views are looked up on every bind.
		if (view == null) {
			view = inflater.inflate(R.layout.single_select_item_2, null);
		}
		TextView label = (TextView) view.findViewById(R.id.select_item_view);
		ImageView icon = (ImageView) view.findViewById(R.id.select_item_icon);
		label.setText(items.get(position).getLabel());
		// Unselected rows use INVISIBLE rather than GONE, so the icon keeps its space and the
		// labels stay aligned.
		if (selectedPositions.contains(Integer.valueOf(position)))
			icon.setVisibility(View.VISIBLE);
		else
			icon.setVisibility(View.INVISIBLE);
		return view;
	}
}
