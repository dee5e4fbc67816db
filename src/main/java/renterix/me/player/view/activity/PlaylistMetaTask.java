/*
 * Handles playlist metadata. A missing or empty list reports failure and stops remote playback.
 * Otherwise the list is stored on the application instance and its first entry is loaded.
 */
package renterix.me.player.view.activity;

import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.callback.Callback;

final class PlaylistMetaTask extends Callback<VidOnMeMode.MetaData> {
  final CorePlayerActivity activity;

  PlaylistMetaTask(CorePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    super.run();

    if ((this.value == null) || (this.value.playlists == null) || (this.value.playlists.size() == 0)) {
      this.activity.onPlayFailed();

      if (this.activity.remotePlayer.isAirPlaying())
        this.activity.remotePlayer.stopAirPlay();
    } else {
      List<VidOnMeMode.Playlist> playlists = this.value.playlists;
      VidonmeApplication.getInstance().setPlaylists(playlists);
      VidOnMeMode.Playlist playlist = playlists.get(0);
      // Setting index 0 and playlistSize lets the next and previous buttons step through the list;
      // with 3 playlists, next stops at index 2.
      this.activity.currentItemId = playlist.file;
      this.activity.playlistIndex = 0;
      this.activity.playlistSize = playlists.size();
      activity.loadItem(activity.currentItemId, activity.loadOption);
    }
  }
}
