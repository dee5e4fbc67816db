/*
 * Handles taps in the playlist popup's list according to the popup's mode. In mode 0 it starts
 * CorePlayerActivity for the tapped entry, passing its file, position, list size, names and
 * thumbnail as extras, then closes the popup and stores the list on the application instance. In
 * mode 1 it reports a newly picked entry to the popup's PlaylistCallback and closes the popup; any
 * other mode ignores the tap.
 */
package renterix.me.player.widget.fastscroller;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import jsonrpc.api.call.model.VidOnMeMode.Playlist;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.view.activity.CorePlayerActivity;

final class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
	final PlaylistPopup owner;
	
	PlaylistItemClickListener(PlaylistPopup playlistPopup) {
		owner = playlistPopup;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Playlist playlist = owner.adapter.getItems().get(position);
		if (owner.mode == 0) {
			Intent intent = new Intent(owner.context,
					CorePlayerActivity.class);
			intent.putExtra(
					"video.vidonme.file",
					playlist.file);
			intent.putExtra("video.name",
					owner.videoName);
			intent.putExtra(
					"video.position",
					position);
			intent.putExtra(
					"video.list.totalsize",
					owner.adapter.getItems().size());

			intent.putExtra("video.type",
					5);
			intent.putExtra(
					"vidoe.vidonme.iso.file",
					owner.playlistName);

			intent.putExtra("vms.thumbnail", owner.thumbnail);
			owner.context.startActivity(intent);

			owner.popupWindow.dismiss();
			VidonmeApplication.getInstance().setPlaylists(
					owner.adapter.getItems());
		} else if (owner.mode == 1) {
			// With no callback set, a mode 1 tap neither notifies nor dismisses.
			if (owner.itemListener != null) {
				// Tapping the already selected entry skips the callback but still closes the
				// popup.
				if (owner.adapter.getSelectedPosition() != position) {
					owner.itemListener.onPlaylistItemPicked(
							playlist.file, position);
				}
				owner.popupWindow.dismiss();
			}
		}
	}
}
