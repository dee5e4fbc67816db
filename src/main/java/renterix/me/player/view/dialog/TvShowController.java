/*
 * Connects a TvShowDetailDialog to the episode manager from ManagerHub. It starts asynchronous
 * loads of images, disc metadata and episodes, whose callbacks write back into the dialog or start
 * playback. Load errors surface as a toast with the load error string. The dialog's onStart and
 * onStop call register and unregister to attach and detach this controller as the manager's task
 * callback.
 */
package renterix.me.player.view.dialog;

import android.app.Activity;
import android.os.Handler;
import android.widget.ImageView;

import renterix.me.player.R;
import renterix.me.player.manager.ManagerHub;
import renterix.me.player.api.controller.BaseController;
import renterix.me.player.api.controller.TaskCallback;
import renterix.me.player.api.callback.EpisodeCallback;
import renterix.me.player.model.ArtworkSource;

public final class TvShowController extends BaseController implements TaskCallback {
    private EpisodeCallback api;
    final TvShowDetailDialog dialog;

    TvShowController(TvShowDetailDialog dialog, Activity activity) {
        this.dialog = dialog;
        // init must come before the lookup below, which reads the activity field that init sets.
        super.init(activity, new Handler());
        this.api = ManagerHub.getEpisodeManager(this.activity, this);
    }

    public final void loadPoster(ImageView imageView, ArtworkSource source) {
        this.api.loadBitmapByType(new TvPosterCallback(this, imageView), source, this.activity, "vidonme_video");
    }
    
    public final void loadPlaylist(String isoFile, String videoName) {
        this.api.fetchMetaData(new PlaylistPlayCallback(this, videoName, isoFile), isoFile);
    }
    
    public final void loadCastPhoto(ArtworkSource source, ImageView photo) {
        this.api.loadBitmapByType(new TvCastPhotoCallback(this, photo), source, this.activity, "vidonme_video");
    }
    
    public final void loadEpisodes() {
        // tvShowId must be non-null, because intValue is called on it.
        this.api.fetchEpisodes(new TvEpisodesCallback(this), this.dialog.tvShowDetail.tvShowId.intValue());
    }

    @Override
    public final void handleError(Exception e) {
        showToast(activity.getString(R.string.load_error));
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
