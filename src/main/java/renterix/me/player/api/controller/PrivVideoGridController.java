/*
 * Pages a private video list into a grid. reload builds a fresh adapter and requests the first
 * page, onListScrollIdle requests the next page once the last cell is visible, and
 * PrivVideoPageCallback advances currentPage and adds the load-more footer. dialogShown and
 * loading keep a second request from starting while one is pending or after the last page.
 */
package renterix.me.player.api.controller;

import android.app.Activity;
import android.os.Handler;
import android.widget.AbsListView;
import android.widget.GridView;

import java.util.List;

import jsonrpc.api.call.model.VideoModel;
import jsonrpc.api.error.JsonRpcException;
import jsonrpc.api.result.PageResult;
import renterix.me.player.R;
import renterix.me.player.api.adapter.VideoGridAdapter;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.DetailCallback;
import renterix.me.player.error.NetworkException;
import renterix.me.player.manager.ManagerHub;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.NetworkUtils;

public final class PrivVideoGridController extends BaseListController {

	VideoGridAdapter adapter;

	DetailCallback loader;

	/**
	 * Set only by the generic branch of handleError; reloadIfFailed clears it and reloads once.
	 */
	boolean needsRetry = false;

	@Override
	public final void init(Activity activity, Handler handler, GridView gridView) {
		if (!isAttached()) {
			super.init(activity, handler, gridView);
		}
		loader = ManagerHub.getVideoListManager(this.activity, this);
	}

	@Override
	final void onListScrollIdle(final AbsListView view) {
		AppLog.info("PrivVideoController", "loadRenteRixData" + dialogShown);
		// A page is requested only when the last cell is visible, the footer exists with a status
		// other than 1, loading is false and no request is pending; the footer is then set to 1
		// and the range runs from currentPage to currentPage plus pageSize, for example 20 to 40
		// with a page size of 20.
		if (view.getLastVisiblePosition() == view.getCount() - 1
				&& adapter.getFootView() != null
				&& adapter.getFootView().getStatus() != 1 && !loading
				&& !dialogShown) {
			if (null != adapter) {
				adapter.setFootStatus(1);
			}
			dialogShown = true;
			loader.getVideoList(pageCallback, currentPage, currentPage + pageSize);
		}
	}

	private Callback<PageResult> pageCallback = new PrivVideoPageCallback(
			this);

	public final void reload() {
		try {
			attach();
			// A NetworkException here skips the rebuild below and shows the network message with
			// code 0.
			NetworkUtils.requireNetwork(activity);
			showEmpty();
			resetPaging();
			if (adapter != null) {
				adapter.setLoadMore(false);
				adapter.clear();
			}
			adapter = null;
			adapter = new VideoGridAdapter(this.activity);
			adapter.setGridView(gridView);
			gridView.setAdapter(adapter);
			adapter.setImageLoader(loader);
			gridView
					.setOnItemClickListener(new PrivVideoItemClickListener(this));
			gridView.setOnScrollListener(createScrollListener(adapter));
			// Marks a request as pending so scroll events cannot start another before the page
			// callback clears it.
			dialogShown = true;
			loader.getVideoList(pageCallback, currentPage, currentPage + pageSize);
		} catch (NetworkException exception) {
			showMessage(activity.getResources().getString(
					R.string.vidonme_network_212), 0);
		}
	}

	public final void reloadIfFailed() {
		if (needsRetry) {
			needsRetry = false;
			reload();
		}
	}

	@Override
	final void onRetry() {
		reload();
	}

	public final List<VideoModel.PrivVideo> getVideos() {
		return adapter != null ? adapter.getItems() : null;
	}

	public final void attach() {
		if (loader != null) {
			loader.setCallback(this);
		}
	}

	public final void detach() {
		if (loader != null) {
			loader.setCallback(null);
		}
	}

	@Override
	public final void handleError(Exception e) {
		// Network errors show code 0 and JSON-RPC errors code 3; anything else shows code 5 and
		// sets needsRetry so reloadIfFailed will reload.
		if (e instanceof NetworkException) {
			showMessage(activity.getString(R.string.vidonme_network_212),
					0);
		} else if (e instanceof JsonRpcException) {
			showMessage(activity.getString(R.string.vidonme_network_213),
					3);
		} else {
			needsRetry = true;
			showMessage(activity.getString(R.string.vidonme_network_223),
					5);
		}
	}
}
