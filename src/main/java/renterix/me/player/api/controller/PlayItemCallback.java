/*
 * Starts CorePlayerActivity for a watch record once its metadata arrives. Without playlists, the
 * launch passes only the title. With playlists, it stores them on the application and passes the
 * first playlist's file, the ISO path, position 0, the playlist count and type 5.
 */
package renterix.me.player.api.controller;

import android.content.Intent;
import android.os.Bundle;

import jsonrpc.api.call.model.VidOnMeMode;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.WatchRecord;
import renterix.me.player.view.activity.CorePlayerActivity;

final class PlayItemCallback extends Callback<VidOnMeMode.MetaData> {
	final ServerBrowserController owner;
	final WatchRecord item;
	final String isoPath;

	PlayItemCallback(ServerBrowserController controller, WatchRecord record,
			String s) {
		owner = controller;
		item = record;
		isoPath = s;
	}

	@Override
	public final void run() {
		// Null metadata and missing or empty playlists all fall back to the title-only launch.
		if (value == null
				|| value.playlists == null
				|| value.playlists.size() == 0) {
			Intent intent = new Intent(owner.activity, CorePlayerActivity.class);
			intent.putExtra("video.name", item.getTitle());
			owner.activity.startActivity(intent);
		} else {
			// The full list is kept on the application instance; only its first entry and its size
			// go into the intent.
			VidonmeApplication.getInstance().setPlaylists(value.playlists);
            VidOnMeMode.Playlist playlist = value.playlists.get(0);
			Bundle bundle = new Bundle();
			Intent intent = new Intent(owner.activity, CorePlayerActivity.class);
			// Only the first playlist is used here; its file field names the file that is opened.
			intent.putExtra("video.vidonme.file", playlist.file);
			// Extra keys must match the keys the player reads, letter for letter, so copy them
			// exactly when adding a new launch path.
			intent.putExtra("vidoe.vidonme.iso.file", isoPath);
			intent.putExtra("video.name", item.getTitle());
			intent.putExtra("video.position", 0);
			intent.putExtra("video.list.totalsize", value.playlists.size());
			intent.putExtra("video.type", 5);
			intent.putExtras(bundle);
			owner.activity.startActivity(intent);
		}
	}
}
