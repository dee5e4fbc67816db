/*
 * Works like PlayItemCallback but is keyed by a path. The title is the path's last segment, and
 * the launch also carries the VMS IP.
 */
package renterix.me.player.api.controller;

import android.content.Intent;
import android.os.Bundle;

import jsonrpc.api.call.model.VidOnMeMode;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.view.activity.CorePlayerActivity;

final class PlayPathCallback extends Callback<VidOnMeMode.MetaData> {
	final ServerBrowserController owner;
	final String path;
	final String isoPath;
	final String vmsIp;

	PlayPathCallback(ServerBrowserController controller, String s1, String s2,
			String s3) {
		owner = controller;
		path = s1;
		isoPath = s2;
		vmsIp = s3;
	}

	@Override
	public final void run() {
		if (value == null
				|| value.playlists == null
				|| value.playlists.size() == 0) {
			Intent intent = new Intent(owner.activity, CorePlayerActivity.class);
			// The fallback uses the full path as the name, not the trimmed title.
			intent.putExtra("video.name", path);
			owner.activity.startActivity(intent);
		} else {
			String title = path;
			// The title is the text after the last slash, so "/movies/a.iso" gives "a.iso". A path
			// with no slash is used whole.
			int index = path.lastIndexOf("/");
			if (index != -1) {
				title = path.substring(1 + index);
			}
			VidonmeApplication.getInstance().setPlaylists(value.playlists);
            VidOnMeMode.Playlist playlist = value.playlists.get(0);
			Bundle bundle = new Bundle();
			Intent intent = new Intent(owner.activity, CorePlayerActivity.class);
			intent.putExtra("video.vidonme.file", playlist.file);
			intent.putExtra("vidoe.vidonme.iso.file", isoPath);
			intent.putExtra("video.name", title);
			intent.putExtra("video.position", 0);
			intent.putExtra("video.list.totalsize", value.playlists.size());
			intent.putExtra("video.type", 5);
			// Unlike PlayItemCallback, this launch also passes vmsIp.
			intent.putExtra("video.vms.play.ip", vmsIp);
			intent.putExtras(bundle);
			owner.activity.startActivity(intent);
		}
	}
}
