/*
 * Info dialog for one movie. onCreate fills the title, runtime, year and genres from the given
 * detail, creates a MovieController, and requests the poster and the full detail; the detail's
 * callback later fills plot, directors, countries, cast and rating through showDetail. The file
 * extension decides how playback starts: disc image formats get a playlist popup and go through
 * the controller's playlist handling, while other files start CorePlayerActivity directly with the
 * list position and size passed in. Dismissal notifies the DataListener through onEmpty.
 */
package renterix.me.player.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode;
import jsonrpc.api.call.model.VideoModel;

import renterix.me.player.R;
import renterix.me.player.util.MediaUtils;
import renterix.me.player.util.ListJoiner;
import renterix.me.player.util.TimeFormat;
import renterix.me.player.view.activity.CorePlayerActivity;

public final class MovieDetailDialog extends InfoDialog implements View.OnClickListener {
    private MovieController controller;
    /**
     * Set in onCreate from the file extension; decides whether OK uses playlist handling or direct
     * playback.
     */
    private boolean isDiscImage = false;
    /**
     * The summary passed in; the controller also reads its title and thumbnail when launching
     * playback.
     */
    VideoModel.MovieDetail movieDetail;
    VidOnMeMode.MetaData metaData;
    /**
     * Created only for disc images in onCreate; otherwise it stays null and the play button is
     * hidden.
     */
    renterix.me.player.widget.fastscroller.PlaylistPopup popup;
    private String playUrl;
    /**
     * Non-null once metadata with playlists has arrived; the controller checks it to skip fetching
     * again.
     */
    List<VidOnMeMode.Playlist> playlist;
    private renterix.me.player.widget.fastscroller.DataListener scroller;
    /**
     * Position of this movie in its browsing list and that list's size, forwarded to the player
     * for non-disc files.
     */
    private int totalSize;
    private int position;

    public MovieDetailDialog(Activity activity, VideoModel.MovieDetail movieDetail,
    		renterix.me.player.widget.fastscroller.DataListener scroller, int position, int totalSize) {
        super(activity);
        this.movieDetail = movieDetail;
        this.activity = activity;
        this.scroller = scroller;
        this.position = position;
        this.totalSize = totalSize;
    }

    @Override
    protected final void onDismissed() {
        if (this.scroller != null) {
            this.scroller.onEmpty();
        }
    }

    /**
     * Called from MovieDetailCallback with the fetched detail; a null detail leaves the views
     * untouched. Directors and countries are joined with slashes, and each cast member gets an
     * inflated row whose photo loads asynchronously.
     */
    public final void showDetail(VideoModel.MovieDetail movieDetail) {
        if (movieDetail != null) {
            this.pathView.setText(movieDetail.plot);
            this.nameView.setText(ListJoiner.join("/", movieDetail.director));
            this.resolutionView.setText(ListJoiner.join("/", movieDetail.country));
            List<VideoModel.Cast> casts = movieDetail.cast;
            if (casts != null) {
                for (VideoModel.Cast cast : casts) {
                    View view = LayoutInflater.from(this.activity).inflate(R.layout.view_star_rating_cast, null);
                    TextView roleView = (TextView) view.findViewById(R.id.roleView);
                    TextView castView = (TextView) view.findViewById(R.id.castView);
                    ImageView photo = (ImageView) view.findViewById(R.id.photo);
                    photo.setScaleType(ImageView.ScaleType.FIT_XY);
                    this.controller.loadCastPhoto(photo, cast);
                    String role = this.activity.getString(R.string.role);
                    castView.setText(cast.name);
                    // The role text is a resource prefix followed directly by the role, with no
                    // separator added.
                    roleView.setText(role + cast.role);
                    this.ratingContainer.addView(view);
                }
            }
            // The rating is halved for the star bar, so a score of 8.0 shows 4.0 stars while the
            // score text shows 8.0; the rating must be non-null.
            this.ratingBar.setRating(movieDetail.rating.floatValue() / 2.0f);
            this.scoreView.setText(movieDetail.rating + "");
        }
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        int id = view.getId();
        if (id == R.id.okButton) {
            if (this.isDiscImage) {
                this.controller.handlePlaylistAction(this.playUrl, 0);
            } else {
                intent = new Intent(this.activity, CorePlayerActivity.class);
                intent.putExtra("video.vidonme.file", this.playUrl);
                intent.putExtra("video.name", this.movieDetail.title);
                intent.putExtra("video.position", this.position);
                intent.putExtra("video.list.totalsize", this.totalSize);
                intent.putExtra("vms.thumbnail", this.movieDetail.thumbnail);
                intent.putExtra("video.type", 3);
                this.activity.startActivity(intent);
                if (this.scroller != null) {
                    this.scroller.onItemsAdded(null, 0);
                }
            }
        } else if (id == R.id.playButton) {
            // The vertical offset is the dialog height minus its title height, both read as pixel
            // dimensions and truncated to int.
            int offset = (int) (this.context.getResources().getDimension(R.dimen.dialog_height) - this.context.getResources().getDimension(R.dimen.dialog_title_height));
            // 83 is Gravity.LEFT | Gravity.BOTTOM
            this.popup.showAt(view, view.getRight(), 0, view.getTop(), offset, 83, -1);
            // The popup is shown before any fetch. An empty adapter triggers a metadata request,
            // and showPlaylistPopup later loads its result into the popup.
            if (this.popup.adapter.getItems() == null || this.popup.adapter.getItems().size() == 0) {
                this.controller.handlePlaylistAction(this.playUrl, 1);
            }
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.okButton.setOnClickListener(this);
        this.playButton.setOnClickListener(this);
        this.closeButton.setVisibility(View.INVISIBLE);
        this.titleView.setText(this.movieDetail.title);
        // Seconds are converted to ms in long arithmetic, so there is no overflow. For example,
        // 5400 becomes 5,400,000. runtime must be non-null.
        long duration = this.movieDetail.runtime.intValue();
        this.durationView.setText(TimeFormat.format(duration * 1000L));
        this.dateView.setText(this.movieDetail.year + "");
        List<String> genres = this.movieDetail.genre;
        if (genres != null) {
            this.sizeView.setText(ListJoiner.join("/", genres));
        }
        // Built after super.onCreate, because the controller hides a view of this dialog, and
        // before any load request, since every request goes through it.
        this.controller = new MovieController(this, this.activity);
        this.controller.loadPoster(this.movieDetail.thumbnail, this.posterView);
        // playUrl must be set before the extension check below and before any click handler reads
        // it.
        this.playUrl = this.movieDetail.file;
        this.controller.loadDetail(this.movieDetail.movieId.intValue());
        this.divider.setVisibility(View.GONE);
        // The extension is compared by exact match against six lowercase disc formats.
        String fileExtension = MediaUtils.getFileExtension(this.playUrl);
        this.isDiscImage = false;
        if ("iso".equals(fileExtension) || "bdmv".equals(fileExtension) || "ifo".equals(fileExtension) || "bdav".equals(fileExtension) || "dvdvr".equals(fileExtension) || "bdm".equals(fileExtension)) {
            this.isDiscImage = true;
            this.playButton.setText(R.string.disc_play);
            this.popup = new renterix.me.player.widget.fastscroller.PlaylistPopup(this.activity, this.controller.api, 0, this.movieDetail.thumbnail);
            this.popup.initViews();
            this.popup.setVideoName(this.movieDetail.title);
            // Returning here keeps the play button visible only for disc images.
            return;
        }
        this.playButton.setVisibility(View.GONE);
    }

    /**
     * The controller receives task results only between start and stop; onStop detaches it.
     */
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
