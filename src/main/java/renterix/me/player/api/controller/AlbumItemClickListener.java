/*
 * Handles a tap on a grid cell: it records the album as the controller's selectedAlbum and opens
 * FragmentManagerActivity. Type 2 entries open as a file, with their path and name as extras;
 * other types open as an album. A type 0 album whose path no longer exists gets a confirm dialog
 * instead, whose DialogConfirmListener can remove it.
 */
package renterix.me.player.api.controller;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import renterix.me.player.R;
import renterix.me.player.model.MediaSource;
import renterix.me.player.util.MediaUtils;
import renterix.me.player.view.activity.FragmentManagerActivity;
import renterix.me.player.view.dialog.ConfirmDialog2;

// 相册中的item监听器（ 进入相册的条目）
final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	final AlbumController controller;

	AlbumItemClickListener(AlbumController albumController) {
		controller = albumController;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The position indexes the adapter's list directly, so that list must match what the grid
		// shows.
		controller.selectedAlbum = controller.albumAdapter.getItems().get(
				position);
		Intent intent = new Intent(controller.activity,
				FragmentManagerActivity.class);
		if (controller.selectedAlbum.getType().intValue() != 2) {
			if (controller.selectedAlbum.getType().intValue() == 0) {
				String path = controller.selectedAlbum.getPath();
				boolean exists = MediaUtils.fileExists(path);
				if (!exists) {
					new ConfirmDialog2(controller.activity,
							R.string.flow_remove_media_source,
							R.string.flow_remote_media_removed,
							new DialogConfirmListener(this, path), false)
							.show();
					// Returning here means no activity starts for a local album whose path is
					// gone.
					return;
				}
			}
			intent.setAction("action.album");
			intent.putExtra("extra.album", controller.selectedAlbum);
		} else {
			intent.setAction("action.file");
			intent.putExtra("extra.file",
					controller.selectedAlbum.getPath());
			intent.putExtra("extra.name",
					controller.selectedAlbum.getName());
		}
		controller.activity.startActivity(intent);
	}
}
