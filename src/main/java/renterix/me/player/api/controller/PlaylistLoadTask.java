/*
 * Handles the result of a metadata request for a file picked in PrivVideoItemClickListener2 and
 * starts CorePlayerActivity. If playlists come back, they are stored on the application object and
 * playback starts on the first one with the full set of extras. Otherwise only the video name is
 * passed to the player.
 */
package renterix.me.player.api.controller;

import android.content.Intent;

import jsonrpc.api.call.model.VidOnMeMode.MetaData;
import jsonrpc.api.call.model.VidOnMeMode.Playlist;
import jsonrpc.api.call.model.VideoModel.PrivVideo;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.view.activity.CorePlayerActivity;

final class PlaylistLoadTask extends Callback<MetaData> {

	final PrivVideoItemClickListener2 parent;
	final PrivVideo video;
	final String isoPath;

	PlaylistLoadTask(PrivVideoItemClickListener2 listener, PrivVideo privVideo,
			String path) {
		parent = listener;
		video = privVideo;
		isoPath = path;
	}

	@Override
	public final void run() {

		// value is the result handed over by Callback. A null value, a null list and an empty list
		// all take the fallback branch, which sets no file extra.
		if (super.value != null && super.value.playlists != null
				&& super.value.playlists.size() != 0) {
			VidonmeApplication.getInstance().setPlaylists(super.value.playlists);

			// Playback always starts at index 0. The number of playlists goes along as
			// "video.list.totalsize".
			Playlist playlist = super.value.playlists.get(0);
			Intent intent = new Intent(parent.controller.activity, CorePlayerActivity.class);
			intent.putExtra("video.vidonme.file", playlist.file);
			intent.putExtra("video.name", video.name);
			intent.putExtra("video.position", 0);
			intent.putExtra("video.list.totalsize", super.value.playlists.size());
			// Type 5 here differs from the 4 used for plain files in PrivVideoItemClickListener2.
			// The original file path goes along as a separate extra.
			intent.putExtra("video.type", 5);
			intent.putExtra("vidoe.vidonme.iso.file", isoPath);
			
			parent.controller.activity.startActivity(intent);

		} else {
			Intent intent = new Intent(parent.controller.activity, CorePlayerActivity.class);
			intent.putExtra("video.name", video.name);
			parent.controller.activity.startActivity(intent);
		}
	}

}
