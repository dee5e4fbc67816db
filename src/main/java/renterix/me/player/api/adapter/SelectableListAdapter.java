/*
 * Lists watch records, showing folders with a folder icon and no check box, and files with a video
 * icon and a check box. A file is checked when selectedPath ends with its path. setSelectedPath
 * does not refresh the list itself.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.player.R;
import renterix.me.player.model.WatchRecord;

public final class SelectableListAdapter extends BaseListAdapter<WatchRecord> {
	public String selectedPath;

	public SelectableListAdapter(Context context,String selectedPath) {
		super(context);
		this.selectedPath = selectedPath;
	}
	
	public final void setSelectedPath(String selectedPath) {
		this.selectedPath = selectedPath;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		SelectableViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.server_check_item, null);
			holder = new SelectableViewHolder(this);
			holder.title = (TextView) view.findViewById(R.id.server_title);
			holder.icon = (ImageView) view.findViewById(R.id.server_icon);
			holder.checkBox = (CheckBox) view.findViewById(R.id.server_check);
			view.setTag(holder);
		} else {
			holder = (SelectableViewHolder) view.getTag();
		}
		WatchRecord record = items.get(position);
		holder.title.setText(record.getTitle());
		if(record.isDirectory()){
			holder.icon.setImageResource(R.drawable.icon_folder);
			holder.checkBox.setVisibility(View.GONE);
		}else{
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(R.drawable.icon_video);
			// For example, selectedPath "/sdcard/movies/a.mkv" checks a record with path
			// "movies/a.mkv", and a null selectedPath checks nothing. The box is set both ways
			// because rows are recycled.
			if(selectedPath!=null&&selectedPath.endsWith(record.getPath())){
				holder.checkBox.setChecked(true);
			}else{
				holder.checkBox.setChecked(false);
			}
		}
		return view;
	}
}
