/*
 * Click listener for an album-mode checkbox. It keeps the adapter, the row's holder and the
 * position of the row it was created for.
 */
package renterix.me.player.api.adapter;

import android.view.View;

final class FileCheckListener implements View.OnClickListener{
	final FileBrowserAdapter2 owner;
	final FileViewHolder2 holder;
	final int position;
	FileCheckListener(FileBrowserAdapter2 f, FileViewHolder2 h, int p){
		owner = f;
		holder = h;
		position = p;
	}
	@Override
	public void onClick(View v) {
		SelectionListener selectionListener = owner.listener;
		holder.checkBox.isChecked();
		int pos = position;
	}


};
