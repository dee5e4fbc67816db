/*
 * Handles taps on a file row's check icon, moving the icon between the three states kept in its
 * tag and changing the adapter's tag store to match. A null file, or one that does not exist or
 * fails canExecute, gets a toast and no change.
 */
package renterix.me.player.api.adapter;

import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.List;

import renterix.me.player.R;

final class FileCheckClickListener implements View.OnClickListener {


	final FileBrowserAdapter adapter;
	final File file;
	final FileViewHolder holder;


	FileCheckClickListener(FileBrowserAdapter adapter, File file, FileViewHolder holder) {
		this.adapter = adapter;
		this.file = file;
		this.holder = holder;
	}


	@Override
	public final void onClick(View v) {
		if (file == null || ! file.exists() || ! file.canExecute()) {
			Toast.makeText(adapter.context, R.string.filebrowser_message, Toast.LENGTH_LONG).show();
			return;
		}
		Integer state = (Integer) v.getTag();
		if (state == null) {
			// A missing tag counts as 0, which is the unselected state.
			state = 0;
		}
		final String path = file.getPath();
		if (state == adapter.STATE_UNSELECTED) {
			// Selecting a path also deletes the stored tags of every ancestor. For
			// /sdcard/Movies/a.mp4 the loop deletes /sdcard/Movies, then /sdcard, then /, and
			// stops once the path is /.
			adapter.selectionStore.findTag(path, adapter.mediaType);

			// unselect the parents of this file
			File parent = file;
			while(parent.getPath() != null && !parent.getPath().equals("/")) {
				parent = parent.getParentFile();
				if (parent != null) {
					adapter.selectionStore.deleteTag(parent.getPath(), adapter.mediaType);
				}
			}

			v.setTag(adapter.STATE_SELECTED);
			holder.checkIcon.setImageResource(R.drawable.menu_state_selected);
		} else if (state == adapter.STATE_SELECTED) {
			adapter.selectionStore.deleteTag(path, adapter.mediaType);
			v.setTag(adapter.STATE_UNSELECTED);
			holder.checkIcon.setImageResource(R.drawable.menu_state_unselected);
		} else if (state == adapter.STATE_PARTIAL) {
			final List<String> list = adapter.selectionStore.findTagsByType(adapter.mediaType);
			if (list != null) {
				// Deletes every stored path strictly below this one, before the folder itself is
				// marked selected.
				for (final String currentPath : list) {
					if (!currentPath.equals(path) && currentPath.startsWith(path + "/")) {
						adapter.selectionStore.deleteTag(currentPath, adapter.mediaType);
					}
				}
			}
			adapter.selectionStore.findTag(path, adapter.mediaType);
			v.setTag(adapter.STATE_SELECTED);
			holder.checkIcon.setImageResource(R.drawable.menu_state_selected);
		}
	}


}
