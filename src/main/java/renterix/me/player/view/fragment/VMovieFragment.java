/*
 * Drives a grid of movies through a MovieController and reacts to application-wide events. The
 * fragment registers with VidonmeApplication in onCreate and unregisters in onDestroy, so onResult
 * receives events only in between. onCreateView styles the inherited gridView from dimension
 * resources. onActivityCreated builds the controller, gives it the grid and the loading and empty
 * layouts, then loads with MovieController.loadArguments. The refresh, sort and filter items
 * follow isDataReady, and network events are acted on only when ScreenUtil.screenMode is 2.
 */
package renterix.me.player.view.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;

import jsonrpc.api.call.model.VideoModel.MovieDetail;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.controller.MovieController;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.SortPreferences;
import renterix.me.player.util.KeyValuePair;
import renterix.me.player.util.ResultCallback;
import renterix.me.player.util.ScreenUtil;
import renterix.me.player.view.dialog.MovieListDialog;

/**
 * 功能描述:电影界面UI
 */
public class VMovieFragment extends BaseFragment implements ResultCallback {

    /**
     * Created on the main thread in onActivityCreated, so it posts to the main looper; the
     * controller receives it.
     */
    private Handler handler;

    @Override
    public void onAttach(Activity activity) {
	super.onAttach(activity);
	AppLog.info("BaseFragment", "vmovie_onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Without this call the fragment's onCreateOptionsMenu is not invoked.
	setHasOptionsMenu(true);
	// 加载Lisener
	VidonmeApplication mApplication = VidonmeApplication.getInstance();
	mApplication.addListener(this);
	AppLog.info("BaseFragment", "vmovie__onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	View view = super
		.onCreateView(inflater, container, savedInstanceState);
	Resources res = getResources(); // Get resources
	// getDimension returns a float pixel size that each int cast truncates, e.g. 48.6 becomes 48.
	int columnWidth = (int) res.getDimension(R.dimen.gridview_column_width); // Get
	// custom
	// column
	// width
	int topPadding = (int) res.getDimension(R.dimen.gridview_item_padding_top);
	int sidePadding = (int) res
		.getDimension(R.dimen.gridview_item_padding_side);
	int horizontalSpacing = (int) res
		.getDimension(R.dimen.gridview_item_horizontal_space);
	int verticalSpacing = (int) res
		.getDimension(R.dimen.gridview_item_vertical_space);
	gridView.setColumnWidth(columnWidth);
	// Bottom padding is fixed at 0; top and sides come from resources, and the side value is used
	// for both left and right.
	gridView.setPadding(sidePadding, topPadding, sidePadding, 0);
	gridView.setHorizontalSpacing(horizontalSpacing);
	gridView.setVerticalSpacing(verticalSpacing);
	AppLog.info("BaseFragment", "vmovie_onCreateView");
	return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	handler = new Handler();
	controller = new MovieController();
	// The controller receives the activity, handler and grid, then the loading and empty layouts,
	// and only then the first loadMovies request.
	controller.init(getActivity(), handler, gridView);
	controller.setViews(loadingLayout, emptyLayout);
	Bundle arguments = MovieController.loadArguments();
	controller.loadMovies(arguments);
	AppLog.info("BaseFragment", "vmovie_onActivityCreated");
    }

    @Override
    public void onResume() {
	super.onResume();

	AppLog.info("BaseFragment", "vmovie__onResume");
	if (controller != null) {
	    controller.cancelLoad();
	}
    }

    @Override
    public void onPause() {
	super.onPause();
	AppLog.info("BaseFragment", "vmovie_onPause");
	if (controller != null) {

	}
    }

    @Override
    public void onDestroy() {
	super.onDestroy();
	if (controller != null) {
	    // Cleared only when a controller exists; removeListener below balances addListener in
	    // onCreate.
	    controller.clearLoadCallback();
	}
	// 移出Lisener
	VidonmeApplication mApplication = VidonmeApplication.getInstance();
	mApplication.removeListener(this);
	AppLog.info("BaseFragment", "vmovie_onDestroy");
    }

    @Override
    public void onDetach() {
	super.onDetach();
	AppLog.info("BaseFragment", "vmovie_onDetach");
    }

    private MovieController controller;

    /**
     * Null until onCreateOptionsMenu finds them, so clearData checks each one before use.
     */
    private MenuItem menuFilter;
    private MenuItem menuSort;
    private MenuItem menuRefresh;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	super.onCreateOptionsMenu(menu, inflater);
	// Inherited items are removed first, then R.menu.local is inflated, and clearData sets the
	// visibility of the three items.
	removeMenuItems(menu);
	inflater.inflate(R.menu.local, menu);
	menuFilter = menu.findItem(R.id.action_filter);
	menuRefresh = menu.findItem(R.id.action_refresh);
	menuSort = menu.findItem(R.id.action_sort);
	clearData();
    }

    @Override
    public final void clearData() {
	// One flag drives all three items: shown when data is ready, hidden otherwise.
	boolean state = isDataReady();
	if (menuRefresh != null) {
	    menuRefresh.setVisible(state);
	}
	if (menuSort != null) {
	    menuSort.setVisible(state);
	}
	if (menuFilter != null) {
	    menuFilter.setVisible(state);
	}
    }

    @Override
    public final void onItemClicked(int position) {
	List<MovieDetail> movies = controller.getItems();
	// A click reloads only when the controller's movie list is null or empty; with movies present
	// it does nothing, and position is never read.
	if (movies == null || movies.size() == 0) {
	    if (controller != null) {
		Bundle arguments = MovieController.loadArguments();
		controller.loadMovies(arguments);
	    }
	}
    }

    @Override
    public final void onItemLongClicked(int position) {

    }

    @Override
    public final void onPageChanged(int offset) {
	// offset is not read; every page change reloads with the stored arguments.
	if (controller != null) {
	    Bundle arguments = MovieController.loadArguments();
	    controller.loadMovies(arguments);
	}
    }
    @Override
    public final void updateView() {
	// The list dialog appears only when screenMode is 2.
	if (ScreenUtil.screenMode == 2) {
	    MovieListDialog dialog = MovieListDialog.getInstance(getActivity());
	    MovieListDialog.notifyListener();
	    dialog.show(getActivity().getWindow().getDecorView());
	}
    }
    @Override
    public final void refreshData() {
	if (controller != null) {
	    // retryLoad is called only when isDataReady is true.
	    if (isDataReady()) {
		controller.retryLoad();
	    }
	}
    }

    /**
     * Keys are compared with equals, so spelling and case must match the sender. The sort key is
     * accepted but does nothing, and unknown keys are ignored.
     */
    @Override
    public final void onResult(KeyValuePair kv) {

	if ("refresh.vidonme.data".equals(kv.getKey())) {
	    Bundle arguments = MovieController.loadArguments();
	    controller.loadMovies(arguments);
	} else if ("refresh.vidonme.sort.movie.data".equals(kv.getKey())) {
	} else if ("refresh.vidonme.flter.data".equals(kv.getKey())) {

	    // The value must be a Bundle or this cast throws ClassCastException; it is saved as the
	    // movie sort Bundle and then used for the load.
	    Bundle tvshowFiterBundle = (Bundle) kv.getValue();
	    SortPreferences.getInstance().saveMovieSortBundle(tvshowFiterBundle);
	    controller.loadMovies(tvshowFiterBundle);
	} else if ("resfresh.not.networK".equals(kv.getKey())) {
		 // Network loss and reconnection take effect only when screenMode is 2; otherwise they are
		 // ignored.
		 if(ScreenUtil.screenMode == 2 && controller != null){
	    // Shows a short network_failed toast; no reload happens.
	    controller.showMessage(getString(R.string.network_failed), Toast.LENGTH_SHORT); 

		 }
	} else if ("resfresh.connect.networK".equals(kv.getKey())) {
	    if(ScreenUtil.screenMode == 2){
	    Bundle arguments = MovieController.loadArguments();
	    controller.loadMovies(arguments);
	    AppLog.info("BaseFragment", "刷新联网数据:");
	    }
	}
    }
}
