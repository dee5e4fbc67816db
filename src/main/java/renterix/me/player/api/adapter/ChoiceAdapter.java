/*
 * Binds list rows from maps, each with a name and a numeric choose flag, to an icon-and-label
 * layout. A view holder kept in each row's tag spares repeated view lookups when rows are
 * recycled.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import renterix.me.player.R;

public final class ChoiceAdapter extends BaseListAdapter<Map<String, Object>> {
	public ChoiceAdapter(Context c) {
		super(c);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ChoiceViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.choice_item, null);
			holder = new ChoiceViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.imageView);
			holder.nameView = (TextView) convertView.findViewById(R.id.textView);
			convertView.setTag(holder);
		} else {
			holder = (ChoiceViewHolder) convertView.getTag();
		}
		// Each map must hold an Integer under "choose", since a missing entry fails when unboxed.
		// 0 shows the disabled arrow, 1 the enabled one, and any other value hides the icon while
		// keeping its space.
		final int choose=(Integer)items.get(position).get("choose");
		if(choose==0){
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(R.drawable.up_disable);
		}else if(choose==1){
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(R.drawable.up);
		}else{
			holder.icon.setVisibility(View.INVISIBLE);
		}
		holder.nameView.setText((String)items.get(position).get("name"));
		return convertView;
	}
}
