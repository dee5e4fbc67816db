/*
 * Lists MediaFile items by title, recycling rows through a TextIconViewHolder stored in the view
 * tag.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.player.R;
import renterix.me.player.model.MediaFile;

public final class TextIconAdapter extends BaseListAdapter<MediaFile> {

	public TextIconAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextIconViewHolder holder = null;
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.item_text_icon, null);
			// Unlike the other holders, this one takes no owning adapter.
			holder = new TextIconViewHolder();
			holder.iconView = (ImageView)v.findViewById(R.id.text_icon);
			holder.titleText = (TextView)v.findViewById(R.id.text_content);
			holder.trailingIcon = (ImageView)v.findViewById(R.id.trailing_icon);
			v.setTag(holder);
		} else {
			holder = (TextIconViewHolder)v.getTag();
		}
		
		// Only the title text is bound here. Both icon views keep whatever the item_text_icon
		// layout defines, because nothing in this class changes them.
		MediaFile file = items.get(position);
		holder.titleText.setText(file.getTitle());
		
		return v;
	}
}
