/*
 * Starts the player for a disc-image file once its metadata arrives. Without playlists the player
 * gets only the video name; otherwise all playlists go to the application object, and the first
 * playlist's file starts at position 0 with video type 5, the playlist count as total size and the
 * image path as an extra.
 */
package renterix.me.player.api.controller;

import android.content.Intent;

import jsonrpc.api.call.model.VidOnMeMode;
import jsonrpc.api.call.model.VideoModel;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.view.activity.CorePlayerActivity;

final class PrivVideoPlayCallback extends Callback<VidOnMeMode.MetaData> {

	final PrivVideoItemClickListener parent;

	final String isoPath;

	final VideoModel.PrivVideo video;

	PrivVideoPlayCallback(PrivVideoItemClickListener parent,
			VideoModel.PrivVideo video, String isoPath) {
		this.parent = parent;
		this.video = video;
		this.isoPath = isoPath;
	}

	@Override
	public final void run() {
		// A null result, a null playlist list and an empty one all take this branch.
		if (value == null || value.playlists == null || value.playlists.size() == 0) {
			Intent intent = new Intent(parent.controller.activity,
					CorePlayerActivity.class);
			intent.putExtra("video.name", video.name);
			parent.controller.activity.startActivity(intent);
		} else {
			VidonmeApplication app = VidonmeApplication.getInstance();
			app.setPlaylists(value.playlists);
			VidOnMeMode.Playlist list = value.playlists.get(0);
			Intent intent = new Intent(parent.controller.activity,
					CorePlayerActivity.class);
			intent.putExtra("video.vidonme.file", list.file);
			intent.putExtra("video.name", video.name);
			intent.putExtra("video.position", 0);
			intent.putExtra("video.list.totalsize", value.playlists.size());
			intent.putExtra("video.type", 5);
			intent.putExtra("vidoe.vidonme.iso.file", isoPath);
			parent.controller.activity.startActivity(intent);
		}
	}
}
