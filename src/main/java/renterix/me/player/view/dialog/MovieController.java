/*
 * Bridges a MovieDetailDialog to the movie manager from ManagerHub. Each fetch it starts carries a
 * Callback object whose run method applies the result to the dialog's views or to this
 * controller's playlist methods. Fetched disc metadata is cached in the dialog's playlist and
 * metaData fields, so later playlist actions reuse it. The dialog's onStart and onStop call
 * register and unregister.
 */
package renterix.me.player.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import jsonrpc.api.call.model.VidOnMeMode;
import jsonrpc.api.call.model.VideoModel;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.manager.ManagerHub;
import renterix.me.player.api.controller.BaseController;
import renterix.me.player.api.controller.TaskCallback;
import renterix.me.player.api.callback.MovieCallback;
import renterix.me.player.model.Artwork;
import renterix.me.player.view.activity.CorePlayerActivity;

final class MovieController extends BaseController implements TaskCallback {
    MovieCallback api;
    final MovieDetailDialog dialog;

    MovieController(MovieDetailDialog dialog, Activity activity) {
        this.dialog = dialog;
        // init sets the activity field that the manager lookup on the next line reads, so it must
        // come first.
        super.init(activity, new Handler());
        this.api = ManagerHub.getMovieManager(this.activity, this);
        // This touches the dialog's views, which exist because the dialog builds this controller
        // after its own layout is created.
        dialog.cancelButton.setVisibility(View.GONE);
    }

    /**
     * Caches the playlists on the dialog and in the application, then loads them into the popup
     * together with the disc image path. Without usable playlists, it only calls showPlaylist on
     * the popup.
     */
    void showPlaylistPopup(VidOnMeMode.MetaData metaData, String isoFile) {
        if (this.dialog.popup == null || metaData == null || metaData.playlists == null || metaData.playlists.size() == 0) {
            this.dialog.popup.showPlaylist();
            return;
        }
        this.dialog.playlist = metaData.playlists;
        this.dialog.metaData = metaData;
        this.dialog.popup.setPlaylist(metaData.playlists, isoFile);
        VidonmeApplication.getInstance().setPlaylists(metaData.playlists);
    }

    final void playPlaylist(VidOnMeMode.MetaData metaData, String isoFile) {
        if (metaData == null || metaData.playlists == null || metaData.playlists.size() == 0) {
            Intent intent = new Intent(this.activity, CorePlayerActivity.class);
            intent.putExtra("video.name", this.dialog.movieDetail.title);
            this.activity.startActivity(intent);
            return;
        }
        VidonmeApplication.getInstance().setPlaylists(metaData.playlists);
        this.dialog.playlist = metaData.playlists;
        this.dialog.metaData = metaData;
        // Playback always starts at index 0; the full list stays in the application cache set
        // above.
        VidOnMeMode.Playlist playList = metaData.playlists.get(0);
        Intent intent = new Intent(this.activity, CorePlayerActivity.class);
        intent.putExtra("video.position", 0);
        // Equal to metaData.playlists.size(), because the cache was just set from it.
        intent.putExtra("video.list.totalsize", this.dialog.playlist.size());
        intent.putExtra("video.vidonme.file", playList.file);
        intent.putExtra("video.name", this.dialog.movieDetail.title);
        intent.putExtra("vms.thumbnail", this.dialog.movieDetail.thumbnail);
        intent.putExtra("video.type", 5);
        intent.putExtra("vidoe.vidonme.iso.file", isoFile);
        this.activity.startActivity(intent);
    }

    public final void loadDetail(int id) {
        this.api.fetchMovie(new MovieDetailCallback(this), id);
    }

    public final void loadCastPhoto(ImageView imageView, VideoModel.Cast cast) {
        // Cast photos use the actor poster type and 0 as the third Artwork argument, where the
        // movie poster uses -1.
        Artwork source = new Artwork("vidonme.actor.poster", cast.thumbnail, 0);
        this.api.loadBitmapByType(new MovieCastPhotoCallback(this, imageView), source, this.activity, "vidonme_video");
    }

    /**
     * Reuses the dialog's cached metadata once playlists are known. Otherwise it fetches metadata
     * for the url, and MovieActionCallback makes the same choice when the result arrives. Action 1
     * opens the popup; any other value plays.
     */
    public final void handlePlaylistAction(String url, int action) {
        if (this.dialog.playlist != null) {
            if (action == 1) {
                showPlaylistPopup(this.dialog.metaData, url);
            } else {
                playPlaylist(this.dialog.metaData, url);
            }
        } else {
            this.api.fetchMetaData(new MovieActionCallback(this, action, url), url);
        }
    }

    public final void loadPoster(String posterUrl, ImageView imageView) {
        Artwork artwork = new Artwork("vidonme_video", posterUrl, -1);
        this.api.loadBitmapByType(new MoviePosterCallback(this, imageView), artwork, this.activity, "vidonme_video");
    }

    @Override
    public final void handleError(Exception e) {

    }

    public final void register() {
        if (this.api != null) {
            this.api.setCallback(this);
        }
    }

    public final void unregister() {
        if (this.api != null) {
            this.api.setCallback((TaskCallback) null);
        }
    }
}
