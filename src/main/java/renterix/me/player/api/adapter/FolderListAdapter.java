/*
 * Lists entries given as maps and shows each entry's "name" value, so every map must hold that
 * key.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

import renterix.me.player.R;

public final class FolderListAdapter extends BaseListAdapter<Map<String, String>> {
	
	public FolderListAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		FolderViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.folder_item, null);
			holder = new FolderViewHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.folder_name);
			view.setTag(holder);
		} else {
			holder = (FolderViewHolder) view.getTag();
		}
		Map<String, String> map = items.get(position);
		String name = map.get("name");
		// A trailing slash marks a folder and is dropped for display: "a/Movies/" shows as
		// "a/Movies", while "clip.mp4" is unchanged.
		boolean isFolder = name.endsWith("/");
		if (isFolder) {
			name = name.substring(0, name.lastIndexOf("/"));
		}
		holder.nameView.setText(name);
		return view;
	}
}
