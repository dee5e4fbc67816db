/*
 * Lists files with a three-state check icon per row, based on which paths the tag store holds for
 * this adapter's media type. Each bind resets the icon to unselected, then scans the stored paths.
 * It keeps the resulting state as the icon's tag, which FileCheckClickListener reads on a tap to
 * pick the next state and update the store.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import renterix.me.player.R;
import renterix.me.player.dao.TagDao;
import renterix.me.player.util.BackendServiceLocator;

public final class FileBrowserAdapter extends BaseListAdapter<File> {


	/**
	 * Row states kept in the check icon's tag; the click listener compares that tag against these
	 * same fields.
	 */
	int STATE_UNSELECTED = 0;
	int STATE_PARTIAL = 1;
	int STATE_SELECTED = 2;
	TagDao selectionStore;
	int mediaType;

	public FileBrowserAdapter(Context c, int which) {
		super(c);
		mediaType = which;
		selectionStore = BackendServiceLocator.getTagDao(c);
	}


	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		FileViewHolder fileHolder = null;

		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.filebrowser_row_custom, null);
			fileHolder = new FileViewHolder(this);
			fileHolder.nameView = (TextView) convertView.findViewById(R.id.file_name);
			fileHolder.checkIcon = (ImageView) convertView.findViewById(R.id.file_check);
			convertView.setTag(fileHolder);
		} else {
			fileHolder = (FileViewHolder) convertView.getTag();
		}

		final File file = items.get(position);
		if(file != null){
			if (file.getName() != null) {
				fileHolder.nameView.setText(file.getName());
				fileHolder.checkIcon.setTag(STATE_UNSELECTED); // default

				// A new listener is attached on every bind so it holds the file and holder of the
				// row as now bound, not those of an earlier item in a recycled view.
				fileHolder.checkIcon.setOnClickListener(new FileCheckClickListener(this, file, fileHolder));

				fileHolder.checkIcon.setImageResource(R.drawable.menu_state_unselected);

				final List<String> entriesArr = selectionStore.findTagsByType(mediaType);
				if (entriesArr != null) {
					// The first matching entry decides: an equal path marks the row selected, and
					// a path below it marks it partial. For /sdcard/Movies, the entry
					// /sdcard/Movies/a.mp4 gives partial, while /sdcard/Movies2 does not match
					// because the prefix ends in a slash.
					for (final String entry : entriesArr) {

						// file is selected
						if (entry.equals(file.getPath())) {
							fileHolder.checkIcon.setTag(STATE_SELECTED);
							fileHolder.checkIcon.setImageResource(R.drawable.menu_state_selected);
							break;
						}
						// if a subdir or subfile is selected
						else if (entry.startsWith(file.getPath() + "/")) {
							fileHolder.checkIcon.setTag(STATE_PARTIAL);
							fileHolder.checkIcon.setImageResource(R.drawable.menu_state_partial);
							break;
						}
					}
				}
			}
		}

		return convertView;
	}

}
