/*
 * Click handler for a video row's mark icon that asks for confirmation before deleting. It
 * captures the adapter, the item, the bind-time position and the row holder, which
 * DeleteDialogCallback reads back when the dialog is answered.
 */
package renterix.me.player.api.adapter;

import android.view.View;

import renterix.me.player.R;
import renterix.me.player.model.MediaItem;
import renterix.me.player.view.dialog.ConfirmDialog2;

final class DeleteClickListener implements View.OnClickListener {

	final VideoListAdapter adapter;
	final MediaItem item;
	final int position;
	final VideoListViewHolder holder;


	DeleteClickListener(VideoListAdapter videoListAdapter, MediaItem item, int position, VideoListViewHolder holder) {
		this.adapter = videoListAdapter;
		this.item = item;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		// The title is the resource string, two spaces, then the item's sort name.
		String title =adapter.context.getResources().getString(R.string.bottom_menu_name3) + "  " + item.getSortName();
		ConfirmDialog2 confirmDialog = new ConfirmDialog2(this.adapter.context, title, R.string.delete ,new DeleteDialogCallback( this), false);
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.show();
	}
}
