/*
 * Drives a grid of TV shows through a TvShowController and reacts to application-wide events.
 * onCreate registers the fragment as a listener on VidonmeApplication and onDestroy unregisters
 * it, so onResult receives events only between those two calls. onCreateView styles the inherited
 * gridView from dimension resources. onActivityCreated builds the controller, gives it the grid
 * and the loading and empty layouts, then starts the first load. The refresh, sort and filter menu
 * items are shown only while isDataReady is true, and most reload paths use the arguments from
 * TvShowController.loadArguments.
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

import jsonrpc.api.call.model.VideoModel.TVShowDetail;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.controller.TvShowController;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.SortPreferences;
import renterix.me.player.util.KeyValuePair;
import renterix.me.player.util.ResultCallback;
import renterix.me.player.util.ScreenUtil;
import renterix.me.player.view.dialog.TvShowListDialog;

/**
 * 
 * 功能描述:电视剧界面UI
 */
public class TvShowFragment extends BaseFragment implements ResultCallback {

	/**
	 * Created in onActivityCreated, which runs on the main thread, so this Handler posts to the
	 * main looper; it is passed on to the controller.
	 */
	private Handler handler;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		AppLog.info("BaseFragment", "TVShow_onAttach");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.info("BaseFragment", "TVShow_onCreate");
		// Without this call the fragment's onCreateOptionsMenu is not invoked.
		setHasOptionsMenu(true);
		// 加载Lisener
		VidonmeApplication mApplication = VidonmeApplication.getInstance();
		// This registration is undone in onDestroy; until then the application can deliver events
		// to onResult.
		mApplication.addListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		Resources res = getResources(); // Get resources
		// getDimension returns a float pixel size and each int cast truncates it, e.g. 96.8
		// becomes 96.
		int columnWidth = (int) res.getDimension(R.dimen.gridview_column_width); // Get
																		// custom
																		// column
																		// width
		int topPadding = (int) res.getDimension(R.dimen.gridview_item_padding_top);
		int bottmPadding = (int) res
				.getDimension(R.dimen.gridview_item_padding_buttom);
		int sidePadding = (int) res.getDimension(R.dimen.gridview_item_padding_side);
		int horizontalSpacing = (int) res.getDimension(R.dimen.gridview_item_horizontal_space);
		int verticalSpacing = (int) res.getDimension(R.dimen.gridview_item_vertical_space);
		gridView.setColumnWidth(columnWidth);
		// The side value is used for both left and right; top and bottom come from their own
		// resources.
		gridView.setPadding(sidePadding, topPadding, sidePadding,bottmPadding);
		gridView.setHorizontalSpacing(horizontalSpacing);
		gridView.setVerticalSpacing(verticalSpacing);
		AppLog.info("BaseFragment", "TVShow_view");
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		handler = new Handler();
		// The controller receives the activity, handler and grid, then the loading and empty
		// layouts, and only after that is asked to load.
		controller = new TvShowController();
		controller.init(getActivity(), handler, gridView);
		controller.setViews(loadingLayout, emptyLayout);

		if (controller != null) {
			Bundle arguments = TvShowController.loadArguments();
			controller.loadVideos(arguments);
		}
		AppLog.info("BaseFragment", "TVShow_onActivityCreated");
	}

	@Override
	public void onResume() {
		super.onResume();
		AppLog.info("BaseFragment", "TVShow_onResume");
		if (controller != null) {
			controller.cancelLoad();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		AppLog.info("BaseFragment", "TVShow_onPause");
		if (controller == null) {
			return;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (controller != null) {
			// The load callback is cleared only when a controller was built; the removeListener
			// call below balances addListener in onCreate.
			controller.clearLoadCallback();
		}
		// 移出Lisener
		VidonmeApplication mApplication = VidonmeApplication.getInstance();
		mApplication.removeListener(this);

		AppLog.info("BaseFragment", "TVShow_onDestroy");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		AppLog.info("BaseFragment", "TVShow_onDetach");
	}

	/**
	 * Null until onActivityCreated assigns it; most handlers below check for null before using it.
	 */
	private TvShowController controller;
	/**
	 * These stay null until onCreateOptionsMenu finds them, which is why clearData checks each
	 * one.
	 */
	private MenuItem menuFilter;
	private MenuItem menuSort;
	private MenuItem menuRefresh;

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Inherited menu items are removed before R.menu.local is inflated, then clearData sets
		// the visibility of the three items from the current data state.
		removeMenuItems(menu);
		inflater.inflate(R.menu.local, menu);
		menuFilter = menu.findItem(R.id.action_filter);
		menuRefresh = menu.findItem(R.id.action_refresh);
		menuSort = menu.findItem(R.id.action_sort);
		clearData();
	}

	@Override
	public final void clearData() {
		// A single flag drives all three items: true shows them, false hides them.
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
		List<TVShowDetail> items = controller.getItems();
		// A click triggers a reload only when the controller's list is null or empty; when shows
		// are present this method does nothing, and position is never read.
		if (items == null || items.size() == 0) {
			if (controller != null) {
				Bundle arguments = TvShowController.loadArguments();
				controller.loadVideos(arguments);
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
			Bundle arguments = TvShowController.loadArguments();
			controller.loadVideos(arguments);
		}
	}
	@Override
	public final void updateView() {

		// The list dialog is shown only when screenMode is 2; any other value leaves the view
		// unchanged.
		if (ScreenUtil.screenMode == 2) {
			TvShowListDialog dialog = TvShowListDialog.getInstance(getActivity());
			TvShowListDialog.notifyListener();
			dialog.show(getActivity().getWindow().getDecorView());
		}
	}
	@Override
	public final void refreshData() {
		if (controller != null) {
			// retryLoad is attempted only when isDataReady is true; otherwise the call does
			// nothing.
			if (isDataReady()) {
				controller.retryLoad();
			}
		}
	}

	/**
	 * Event keys are matched with equals, so they are case-sensitive and the sender must use the
	 * same spelling; a key matching none of the four branches is ignored.
	 */
	@Override
	public final void onResult(KeyValuePair kv) {

		// The filter Bundle is saved through SortPreferences and then loaded directly. A value that
		// is not a Bundle throws ClassCastException here.
		if ("refresh.vidonme.tvshow.fliter.data".equals(kv.getKey())) {
			Bundle tvshowFiterBundle = (Bundle) kv.getValue();
			SortPreferences.getInstance().saveTvSortBundle(tvshowFiterBundle);
			if (controller != null) {
				controller.loadVideos(tvshowFiterBundle);
			}
		} else if ("refresh.vidonme.data".equals(kv.getKey())) {
			// A data refresh and a network reconnect both reload using
			// TvShowController.loadArguments.
			if (controller != null) {
				Bundle arguments = TvShowController.loadArguments();
				controller.loadVideos(arguments);
			}
		} else if ("resfresh.not.networK".equals(kv.getKey())) {
			if (controller != null) {
				// Only shows a short network_failed toast; nothing is reloaded.
				controller.showMessage(getString(R.string.network_failed), Toast.LENGTH_SHORT);
			}
		} else if ("resfresh.connect.networK".equals(kv.getKey())) {
			if (controller != null) {
				Bundle arguments = TvShowController.loadArguments();
				controller.loadVideos(arguments);
			}
		}
	}

}
