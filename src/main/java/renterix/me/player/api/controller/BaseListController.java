/*
 * Base for list screens that shows one of three views at a time: a GridView, a loading view and a
 * message view, supplied through init and setViews. showMessage fills the message view with text,
 * an image and up to two buttons. Those buttons call back into the controller (onRetry) or open
 * other screens, while showGrid and showEmpty select the other two views. createScrollListener
 * wraps an adapter so that idle-scroll events reach the subclass's onListScrollIdle. Paging and
 * loading state sit in protected fields for subclasses, and resetPaging zeroes the page counters.
 */
package renterix.me.player.api.controller;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import renterix.me.player.R;
import renterix.me.player.api.adapter.BaseListAdapter;
import renterix.me.player.util.bitmap.BitmapDecoder;

/**
 * onRun and onError from TaskCallback are not implemented here and are left to concrete
 * subclasses.
 */
public abstract class BaseListController extends BaseController
        implements TaskCallback {
    /**
     * This class only zeroes the page counters, in resetPaging, and always resets the two
     * together.
     */
    protected int currentPage;
    protected GridView gridView;
    protected int totalPages;
    private LinearLayout emptyView;
    private LinearLayout loadingView;
    /**
     * Set by either init overload and never cleared in this class; isAttached reports it.
     */
    private boolean attached = false;
    /**
     * Defaults to 20 items per page and is not read by this class.
     */
    protected int pageSize = 20;
    /**
     * Lets a subclass tell a progress dialog closed by the user from one closed by an arriving
     * result (see MediaListController.onDismiss).
     */
    protected boolean dialogShown = false;
    protected boolean loading = false;

    /**
     * Hook called by the refresh buttons that showMessage installs; an empty implementation leaves
     * those buttons doing nothing.
     */
    abstract void onRetry();

    /**
     * Called by ScrollStateListener each time the list comes to rest, after the adapter has
     * already been told to rebind.
     */
    abstract void onListScrollIdle(AbsListView paramAbsListView);

    /**
     * Use this overload when showGrid will be called. showGrid reads gridView without a null
     * check, and the two-argument init leaves it unset.
     */
    public void init(Activity activity, Handler handler, GridView paramGridView) {
        super.init(activity, handler);
        this.gridView = paramGridView;
        this.attached = true;
    }

    /**
     * Final, so no subclass can skip setting attached. gridView stays null here, so showMessage
     * and showEmpty simply skip it.
     */
    @Override
    public final void init(Activity activity, Handler handler) {
        super.init(activity, handler);
        this.attached = true;
    }

    /**
     * Note the argument order: loading view first. Either view may be null. Without emptyView,
     * showMessage does nothing; the other toggles skip whichever view is null.
     */
    public final void setViews(LinearLayout loadingView, LinearLayout emptyView) {
        this.emptyView = emptyView;
        this.loadingView = loadingView;
    }

    /**
     * Each call builds a new listener bound to this controller and the given adapter; the caller
     * installs it with setOnScrollListener.
     */
    public final <T> AbsListView.OnScrollListener createScrollListener(BaseListAdapter<T> paramBaseListAdapterT) {
        return new ScrollStateListener(this, paramBaseListAdapterT);
    }

    // paramInt selects the icon and which action buttons are shown
    public final void showMessage(String paramString, int paramInt) {
        // Without a message view nothing changes at all, not even the grid or loading view.
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) this.emptyView
                    .findViewById(R.id.message_image);
            TextView textView = (TextView) this.emptyView
                    .findViewById(R.id.message_text);
            Button retryButton = (Button) this.emptyView
                    .findViewById(R.id.message_retry);
            Button secondButton = (Button) this.emptyView
                    .findViewById(R.id.message_secondary);
            textView.setText(paramString);
            // In mode 0 the retry button opens the Wi-Fi settings screen rather than reloading
            // anything.
            if (paramInt == 0) {
                retryButton.setVisibility(View.VISIBLE);
                secondButton.setVisibility(View.GONE);
                imageView.setImageBitmap(BitmapDecoder.loadRawBitmap(this.activity,
                        R.drawable.empty_no_network));
                retryButton.setText(R.string.set_network);
                retryButton.setOnClickListener(new OnRetryClickListener(this));
            } else if (paramInt == 1) {
                retryButton.setVisibility(View.GONE);
                secondButton.setVisibility(View.GONE);
                imageView.setImageBitmap(BitmapDecoder.loadRawBitmap(this.activity,
                        R.drawable.empty_no_content));
            } else if (paramInt == 2) {
                retryButton.setVisibility(View.GONE);
                secondButton.setVisibility(View.GONE);
                imageView.setImageBitmap(BitmapDecoder.loadRawBitmap(this.activity,
                        R.drawable.empty_no_content));
            } else if (paramInt == 3) {
                retryButton.setVisibility(View.VISIBLE);
                secondButton.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(BitmapDecoder.loadRawBitmap(this.activity,
                        R.drawable.empty_no_server));
                retryButton.setText(R.string.add);
                retryButton
                        .setOnClickListener(new OnOpenServerClickListener(this));
                secondButton.setOnClickListener(new OnRefreshClickListener(
                        this));
            } else if (paramInt == 4) {
                retryButton.setVisibility(View.VISIBLE);
                secondButton.setVisibility(View.GONE);
                imageView.setImageBitmap(BitmapDecoder.loadRawBitmap(this.activity,
                        R.drawable.empty_no_content));
                retryButton.setText(R.string.add);
                retryButton
                        .setOnClickListener(new OnOpenMediaServerClickListener(
                                this));
            } else if (paramInt == 5) {
                retryButton.setVisibility(View.VISIBLE);
                secondButton.setVisibility(View.GONE);
                imageView.setImageBitmap(BitmapDecoder.loadRawBitmap(this.activity,
                        R.drawable.empty_no_content));
                retryButton.setText(R.string.refresh);
                retryButton.setOnClickListener(new OnRefreshClickListener(this));
            }
            // Any other mode only replaces the text and leaves the buttons and image as an earlier
            // call set them. In every mode, the grid and the loading view are hidden.
            if (this.gridView != null) {
                this.gridView.setVisibility(View.GONE);
            }
            if (this.loadingView != null) {
                this.loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike the other toggles, this dereferences gridView directly, so the three-argument init
     * must have run.
     */
    protected final void showGrid() {
        this.gridView.setVisibility(View.VISIBLE);
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.GONE);
        }
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading view and hides both the message view and the grid.
     */
    protected final void showEmpty() {
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.GONE);
        }
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.VISIBLE);
        }
        if (this.gridView != null) {
            this.gridView.setVisibility(View.GONE);
        }
    }

    protected final boolean isAttached() {
        return this.attached;
    }

    /**
     * Leaves pageSize and the loading flags untouched.
     */
    public final void resetPaging() {
        this.currentPage = 0;
        this.totalPages = 0;
    }
}
