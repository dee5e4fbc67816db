/*
 * Finishes a disc-image play request from the TV show dialog. With usable metadata, it caches the
 * playlists in the application and starts CorePlayerActivity on the first entry; when no playlists
 * came back, it starts the player with only the show name. On both paths it then closes the season
 * popup if it is showing.
 */
package renterix.me.player.view.dialog;

import android.content.Intent;

import jsonrpc.api.call.model.VidOnMeMode;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.view.activity.CorePlayerActivity;

final class PlaylistPlayCallback extends Callback<VidOnMeMode.MetaData> {
    final TvShowController controller;
    final String videoName;
    final String isoFile;

    PlaylistPlayCallback(TvShowController controller, String videoName, String isoFile) {
        this.controller = controller;
        this.videoName = videoName;
        this.isoFile = isoFile;
    }

    @Override
    public void run() {
        Intent intent;
        // Null metadata, null playlists and an empty list all take the same name-only launch.
        if (this.value == null || this.value.playlists == null || this.value.playlists.size() == 0) {
            intent = new Intent(this.controller.activity, CorePlayerActivity.class);
            intent.putExtra("video.name", this.videoName);
            this.controller.activity.startActivity(intent);
        } else {
            VidonmeApplication.getInstance().setPlaylists(this.value.playlists);
            VidOnMeMode.Playlist fullFileName = this.value.playlists.get(0);
            intent = new Intent(this.controller.activity, CorePlayerActivity.class);
            intent.putExtra("video.vidonme.file", fullFileName.file);
            intent.putExtra("video.name", this.videoName);
            // Position 0 and the full list size match the first entry chosen above, so for a
            // three-entry list the player gets position 0 of 3.
            intent.putExtra("video.position", 0);
            intent.putExtra("video.list.totalsize", this.value.playlists.size());
            intent.putExtra("vms.thumbnail", this.controller.dialog.tvShowDetail.thumbnail);
            intent.putExtra("video.type", 5);
            intent.putExtra("vidoe.vidonme.iso.file", this.isoFile);
            this.controller.activity.startActivity(intent);
        }
        // Runs after both launch paths; the isShowing check skips a popup that is already closed.
        if (this.controller.dialog.seasonDialog != null && this.controller.dialog.seasonDialog.isShowing()) {
            this.controller.dialog.seasonDialog.dismiss();
        }
    }
}
