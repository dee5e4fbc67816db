/*
 * Info dialog for a TV show. onCreate repurposes the shared InfoDialog layout: cancel is
 * relabelled as play all and OK opens the season popup. It fills title, studio, year, genres,
 * plot, cast and rating from the given detail and starts the episode load through a
 * TvShowController. Episodes arrive later, through TvEpisodesCallback, into the episodes field and
 * the season popup. Both buttons read that field, so clicks made before it arrives see no
 * episodes. Disc image episodes go through the controller's playlist fetch; others start
 * CorePlayerActivity directly.
 */
package renterix.me.player.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode;
import jsonrpc.api.call.model.VideoModel;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.model.Artwork;
import renterix.me.player.util.MediaUtils;
import renterix.me.player.util.ListJoiner;
import renterix.me.player.view.activity.CorePlayerActivity;
import renterix.me.player.widget.fastscroller.DataListener;

public final class TvShowDetailDialog extends InfoDialog implements View.OnClickListener {
    private TvShowController controller;
    /**
     * Null until the episode load completes; play all starts the first episode of its first entry.
     */
    List<VidOnMeMode.EpisondesData> episodes;
    SeansonDialog seasonDialog;
    VideoModel.TVShowDetail tvShowDetail;
    private DataListener scroller;
    /**
     * A copy of the show title, set in onCreate and passed to the player as the video name.
     */
    private String videoName;

    public TvShowDetailDialog(Activity activity, VideoModel.TVShowDetail tvShowDetail, DataListener scroller) {
        super(activity);
        this.activity = activity;
        this.tvShowDetail = tvShowDetail;
        this.scroller = scroller;
    }

    /**
     * Fills the plot, one inflated row per cast member, and the rating. A null cast list leaves
     * the container empty, and the rating must be non-null.
     */
    private void populateDetails() {
        this.pathView.setText(this.tvShowDetail.plot);
        List<VideoModel.Cast> castList = this.tvShowDetail.cast;
        if (castList != null) {
            for (VideoModel.Cast cast : castList) {
                View view = LayoutInflater.from(this.activity).inflate(R.layout.view_star_rating_cast, null);
                TextView roleView = (TextView) view.findViewById(R.id.roleView);
                TextView castView = (TextView) view.findViewById(R.id.castView);
                ImageView photo = (ImageView) view.findViewById(R.id.photo);
                photo.setScaleType(ImageView.ScaleType.FIT_XY);
                // Each cast photo is requested through loadPoster, using the actor poster type and
                // -1 as the third Artwork argument.
                Artwork source = new Artwork("vidonme.actor.poster", cast.thumbnail, -1);
                this.controller.loadPoster(photo, source);
                String role = this.activity.getString(R.string.role);
                castView.setText(cast.name);
                roleView.setText(role + cast.role);
                this.ratingContainer.addView(view);
            }
        }
        // Halved for the star bar: a rating of 7.0 shows 3.5 stars.
        this.ratingBar.setRating(this.tvShowDetail.rating.floatValue() / 2.0f);
        this.scoreView.setText(this.tvShowDetail.rating + "");
    }

    @Override
    protected final void onDismissed() {
        if (this.scroller != null) {
            this.scroller.onEmpty();
        }
    }

    @Override
    public final void onClick(View view) {
    	Intent intent;
        boolean hasEpisodes = true;
        boolean isDiscImage = false;
        int id = view.getId();
        if (id == R.id.cancelButton) {
            // All three checks must pass before the first episode of the first entry can be
            // indexed.
            if (this.episodes != null && this.episodes.size() != 0 && this.episodes.get(0).episodes.size() != 0) {
                // Plays the first file of the first episode, when that episode holds one.
                String fullFileName = this.episodes.get(0).episodes.get(0).filePath;
                String fileExtension = MediaUtils.getFileExtension(fullFileName);
                if ("iso".equals(fileExtension) || "bdmv".equals(fileExtension) || "ifo".equals(fileExtension) || "bdav".equals(fileExtension) || "dvdvr".equals(fileExtension) || "bdm".equals(fileExtension)) {
                    isDiscImage = true;
                }
                // Disc images need their playlist fetched first; without a controller the click
                // does nothing.
                if (isDiscImage) {
                    if (this.controller != null) {
                        this.controller.loadPlaylist(fullFileName, this.videoName);
                        return;
                    }
                    return;
                }
                intent = new Intent(this.activity, CorePlayerActivity.class);
                intent.putExtra("video.vidonme.file", fullFileName);
                intent.putExtra("video.name", this.videoName);
                // Season and position are both 0, matching the entry and episode chosen above, and
                // the whole list is cached in the application after the launch.
                intent.putExtra("video.vidonme.season", 0);
                intent.putExtra("video.vidonme.position", 0);
                intent.putExtra("vms.thumbnail", this.tvShowDetail.thumbnail);
                intent.putExtra("video.type", 2);
                this.activity.startActivity(intent);
                VidonmeApplication.getInstance().setEpisodes(this.episodes);
                return;
            }
            // With no episodes loaded, or an empty first one, the player is started with a name
            // only and no file.
            intent = new Intent(this.activity, CorePlayerActivity.class);
            intent.putExtra("video.name", this.videoName);
            this.activity.startActivity(intent);
        } else if (id == R.id.okButton) {
            // OK needs at least one entry; otherwise a long toast reports that nothing is
            // available.
            if (this.episodes == null || this.episodes.size() == 0) {
                hasEpisodes = false;
            }
            if (hasEpisodes) {
                // Resets the popup to the first season with no selection before each showing.
                this.seasonDialog.selectFirstSeason();
                this.seasonDialog.clearSelection();
                // The offsets place the popup to the right of the button and centre it vertically
                // on the button. For a 100 px button and a 300 px popup, y is -(50 + 150) = -200.
                this.seasonDialog.showAsDropDown(view, view.getWidth(), -((view.getHeight() / 2) + (this.seasonDialog.getPopupHeight() / 2)));
                VidonmeApplication.getInstance().setEpisodes(this.episodes);
                return;
            }
            Toast.makeText(this.context, this.context.getResources().getString(R.string.no_resource), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.okButton.setOnClickListener(this);
        this.cancelButton.setText(this.context.getResources().getString(R.string.play_all));
        this.cancelButton.setOnClickListener(this);
        this.playButton.setVisibility(View.GONE);
        this.closeButton.setVisibility(View.INVISIBLE);
        this.extraContainer.setVisibility(View.VISIBLE);
        this.leftContainer.setVisibility(View.GONE);
        this.rightContainer.setVisibility(View.GONE);
        this.titleView.setText(this.tvShowDetail.title);
        this.extraText.setText(this.tvShowDetail.studio);
        this.dateView.setText(this.tvShowDetail.year + "");
        this.sizeView.setText(ListJoiner.join("/", this.tvShowDetail.genre));
        // The controller is created after the layout exists and before any load, since every image
        // and episode request goes through it.
        this.controller = new TvShowController(this, this.activity);
        Artwork source = new Artwork("vidonme_video", this.tvShowDetail.thumbnail, -1);
        this.controller.loadCastPhoto(source, this.posterView);
        populateDetails();
        // videoName must be set before the season popup is created, because the popup receives it
        // in its constructor.
        this.videoName = this.tvShowDetail.title;
        this.seasonDialog = new SeansonDialog(this.activity, this.videoName, this.tvShowDetail.thumbnail);
        this.seasonDialog.setSeasonListener(this.controller);
        // Requested after the season popup exists, so TvEpisodesCallback can hand the list to it.
        this.controller.loadEpisodes();
    }

    @Override
    protected final void onStart() {
        super.onStart();
        if (this.controller != null) {
            this.controller.register();
        }
    }

    @Override
    protected final void onStop() {
        super.onStop();
        if (this.controller != null) {
            this.controller.unregister();
        }
    }
}
