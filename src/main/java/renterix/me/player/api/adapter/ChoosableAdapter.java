/*
 * Binds string-keyed maps to rows. The "name" value becomes the title, and the check icon shows
 * only when "choose" equals "YES". Recycled rows keep their ChoosableViewHolder in the view tag.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import renterix.me.player.R;

public final class ChoosableAdapter extends BaseListAdapter<Map<String, Object>> {

	public ChoosableAdapter(Context context) {
		super(context);
	}
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChoosableViewHolder holder = null;
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.item_checkableview, null);
			holder = new ChoosableViewHolder(this);
			holder.checkIcon = (ImageView)v.findViewById(R.id.choosable_icon);
			holder.titleText = (TextView)v.findViewById(R.id.choosable_title);
			v.setTag(holder);
		} else {
			holder = (ChoosableViewHolder)v.getTag();
		}
		// Calling equals on the literal means a missing "choose" entry hides the icon instead of
		// throwing.
		if("YES".equals((String)items.get(position).get("choose")))
		{
			holder.checkIcon.setVisibility(View.VISIBLE);
			holder.checkIcon.setImageResource(R.drawable.check);
		}else{
			holder.checkIcon.setVisibility(View.INVISIBLE);
		}
		holder.titleText.setText((String)items.get(position).get("name"));
		return v;
	}
}
