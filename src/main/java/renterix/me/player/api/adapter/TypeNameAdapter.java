/*
 * Shows rows of two text fields read from maps under the keys "type" and "name". Both views are
 * cached in a holder kept in the row's tag.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

import renterix.me.player.R;

public final class TypeNameAdapter extends BaseListAdapter<Map<String, Object>> {
	public TypeNameAdapter(Context c) {
		super(c);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TypeNameViewHolder holder = null;
		if (convertView == null) {
			holder = new TypeNameViewHolder(this);
			convertView = inflater.inflate(R.layout.vixo_group, null);
			holder.typeView = (TextView) convertView.findViewById(R.id.type);
			holder.nameView = (TextView) convertView.findViewById(R.id.type_name);
			convertView.setTag(holder);
		} else {
			holder = (TypeNameViewHolder) convertView.getTag();
		}
		// Both values are cast to String, so any other stored type throws ClassCastException.
		holder.typeView.setText((String)items.get(position).get("type"));
		holder.nameView.setText((String)items.get(position).get("name"));
		return convertView;
	}
}
