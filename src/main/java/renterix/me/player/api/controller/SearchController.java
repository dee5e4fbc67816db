/*
 * Runs the local video search screen. Each edit of the search field triggers a query for matching
 * media, and the result grid, an empty-message text and a loading view are switched so that one
 * shows at a time. Setup order matters: construct, then bindSearchViews and bindResultViews, then
 * initAdapter, because searches and callbacks use those views and the adapter without null checks.
 * searching marks a query in flight so that SearchTextWatcher can replace the detail manager
 * before starting another. Taps and long presses on results are handled by two listener classes,
 * and deletions arrive through onItemRemoved.
 */
package renterix.me.player.api.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import renterix.me.player.R;
import renterix.me.player.api.adapter.OnItemDeleteListener;
import renterix.me.player.api.adapter.VideoListAdapter;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.MovieCallback;
import renterix.me.player.api.callback.SeasonCallback;
import renterix.me.player.manager.MovieAndMediaManagerThread;
import renterix.me.player.manager.DetailManagerThread;
import renterix.me.player.model.MediaItem;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.StorageUtil;
import renterix.me.player.view.activity.CorePlayerActivity;

public final class SearchController extends BaseController implements OnItemDeleteListener {
    /**
     * True from the moment searchVideos issues a query until SearchResultCallback calls
     * resetSearching.
     */
    boolean searching = false;
    /**
     * Passed to every getTracks query. The constructor loads it once from the "music_control"
     * preference, defaulting to true.
     */
    boolean musicControl = true;

    /**
     * Not final, because SearchTextWatcher replaces it with a new manager when a search is
     * restarted.
     */
    SeasonCallback seasonCallback;

    LinearLayout loadingView;

    VideoListAdapter videoAdapter;

    TextView emptyTextView;

    EditText searchInput;

    ImageView clearButton;

    View.OnClickListener clearClickListener = new OnClearTextClickListener(this);

    TextWatcher textWatcher = new SearchTextWatcher(this);

    private final MovieCallback movieCallback;

    GridView resultGrid;

    /**
     * Both managers are obtained with this controller as their listener, so no registerListeners
     * call is needed right after construction.
     */
    public SearchController(Activity activity, Handler handler) {
        super.init(activity, handler);
        this.movieCallback = MovieAndMediaManagerThread.getMovieManager(this.activity, this);
        this.seasonCallback = DetailManagerThread.attach(this.activity, this);
        musicControl = this.activity.getSharedPreferences("renterix.me.pre", Context.MODE_PRIVATE).getBoolean("music_control", true);
    }

    /**
     * The clear button starts hidden and appears only once the field holds text.
     */
    public final void bindSearchViews(View paramView) {
        this.searchInput = ((EditText) paramView.findViewById(R.id.search_edit_id));
        this.clearButton = ((ImageView) paramView.findViewById(R.id.search_clean_id));
        this.clearButton.setVisibility(View.GONE);
        this.searchInput.addTextChangedListener(this.textWatcher);
        this.clearButton.setOnClickListener(this.clearClickListener);
    }

    /**
     * Column width, spacing and padding come from dimension resources. The left padding is reused
     * on the right, and the bottom padding is 0.
     */
    public final void bindResultViews(View paramView) {
        this.resultGrid = ((GridView) paramView.findViewById(R.id.local_drag_gridview_id));
        int width = (int) this.activity.getResources().getDimension(R.dimen.gride_view_video_width);
        int horSpacing = (int) this.activity.getResources().getDimension(R.dimen.local_movie_gride_item_h_spacing);
        int verSpacing = (int) this.activity.getResources().getDimension(R.dimen.local_movie_gride_item_v_spacing);
        int leftPadding = (int) this.activity.getResources().getDimension(R.dimen.local_movie_distance_left_right);
        int topPadding = (int) this.activity.getResources().getDimension(R.dimen.movie_poster_margin_top);
        this.resultGrid.setColumnWidth(width);
        this.resultGrid.setHorizontalSpacing(horSpacing);
        this.resultGrid.setVerticalSpacing(verSpacing);
        this.resultGrid.setPadding(leftPadding, topPadding, leftPadding, 0);

        this.emptyTextView = ((TextView) paramView.findViewById(R.id.search_local_movie_prompt_tv));
        this.loadingView = ((LinearLayout) paramView.findViewById(R.id.local_drag_gridview_pro_id));
    }

    public final void openPlayer(String paramString1, String paramString2, int selectedIdx, int total) {
        Intent intent = new Intent(this.activity, CorePlayerActivity.class);
        intent.putExtra("video.path.extra", paramString1);
        intent.putExtra("video.type", 0);
        intent.putExtra("video.name", paramString2);
        intent.putExtra("video.position", selectedIdx);
        intent.putExtra("video.list.totalsize", total);
        this.activity.startActivity(intent);
    }

    /**
     * Must follow bindResultViews, because it uses resultGrid. The grid starts hidden until
     * results arrive.
     */
    public final void initAdapter() {
        this.videoAdapter = new VideoListAdapter(this.activity, this);
        this.videoAdapter.setImageLoader(this.movieCallback);
        this.resultGrid.setAdapter(this.videoAdapter);
        this.resultGrid.setOnItemClickListener(new SearchItemClickListener(this));
        this.resultGrid.setOnItemLongClickListener(new SearchItemLongClickListener(this));
        this.resultGrid.setVisibility(View.GONE);
    }

    /**
     * The checks against 8 and 0 compare with View.GONE and View.VISIBLE, so each view is changed
     * only when it is not already in the target state.
     */
    void searchVideos(String paramString) {
        AppLog.info("LocalSearchController", "loadVideoByinputText");
        if (StorageUtil.isExternalStorageReady()) {
            this.searching = true;
            if (this.resultGrid.getVisibility() != 8) {
                this.resultGrid.setVisibility(View.GONE);
            }
            if (this.emptyTextView.getVisibility() != 8) {
                this.emptyTextView.setVisibility(View.GONE);
            }
            if (this.loadingView.getVisibility() != 0) {
                this.loadingView.setVisibility(View.VISIBLE);
            }
            this.seasonCallback.getTracks(new SearchResultCallback(this),
                    paramString, this.musicControl);
        } else {
            // Without ready external storage no query is issued, searching keeps its old value and
            // the empty text shows the storage message.
            showEmptyState();
            this.emptyTextView.setText(R.string.sdcard_notConnect);
        }
    }

    /**
     * Used when the field is emptied; unlike showEmptyState, it also hides the clear button and
     * leaves no view visible.
     */
    void hideAllViews() {
        if (this.clearButton.getVisibility() != 8) {
            this.clearButton.setVisibility(View.GONE);
        }
        if (this.resultGrid.getVisibility() != 8) {
            this.resultGrid.setVisibility(View.GONE);
        }
        if (this.emptyTextView.getVisibility() != 8) {
            this.emptyTextView.setVisibility(View.GONE);
        }
        if (this.loadingView.getVisibility() != 8) {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    final void showEmptyState() {
        if (this.resultGrid.getVisibility() != 8) {
            this.resultGrid.setVisibility(View.GONE);
        }
        if (this.emptyTextView.getVisibility() != 0) {
            this.emptyTextView.setVisibility(View.VISIBLE);
        }
        if (this.loadingView.getVisibility() != 8) {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Always returns false, the value it has just set.
     */
    boolean resetSearching() {
        this.searching = false;
        return this.searching;
    }

    void showResults() {
        if (this.resultGrid.getVisibility() != 0) {
            this.resultGrid.setVisibility(View.VISIBLE);
        }
        if (this.emptyTextView.getVisibility() != 8) {
            this.emptyTextView.setVisibility(View.GONE);
        }
        if (this.loadingView.getVisibility() != 8) {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void handleError(Exception e) {

    }

    /**
     * registerListeners and unregisterListeners come as a pair: each attaches or detaches this
     * controller on both managers, skipping a null manager.
     */
    public final void registerListeners() {
        if (this.movieCallback != null) {
            this.movieCallback.setCallback(this);
        }
        if (this.seasonCallback != null) {
            this.seasonCallback.setCallback(this);
        }
    }

    public final void unregisterListeners() {
        if (this.movieCallback != null) {
            this.movieCallback.setCallback(null);
        }
        if (this.seasonCallback != null) {
            this.seasonCallback.setCallback(null);
        }
    }

    /**
     * Returns null before initAdapter has run; both item listeners check for that.
     */
    public final List<MediaItem> getResults() {
        List<MediaItem> list = null;
        if (this.videoAdapter != null) {
            list = this.videoAdapter.getItems();
        }
        return list;
    }

    /**
     * Does nothing when movieCallback is null. Otherwise the deletion is first announced with the
     * "refresh.search.delete.data" message. The manager is then asked to remove the item through a
     * plain Callback whose result is not used here.
     */
    @Override
    public final void onItemRemoved(MediaItem item) {
        if (this.movieCallback != null) {
            sendMessage("refresh.search.delete.data", item);
            Callback<MediaItem> callback = new Callback<MediaItem>();
            this.movieCallback.removeItem(callback, item);
        }
    }
}
