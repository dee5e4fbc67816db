/*
 * Drives a paged grid of movies fetched through the movie loader that init obtains from
 * ManagerHub. loadMovies empties and replaces the grid adapter and requests the first window of
 * results. onListScrollIdle requests the next window when the grid is scrolled to its end. The
 * dialogShown and loading flags inherited from BaseListController gate requests so that only one
 * is outstanding. Sort arguments come from SortPreferences through loadArguments. handleError
 * turns failures into on-screen messages, and onRetry and retryLoad reload using the saved sort.
 */
package renterix.me.player.api.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AbsListView;
import android.widget.GridView;

import java.util.List;

import jsonrpc.api.call.model.VideoModel;
import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.adapter.MovieGridAdapter;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.MovieCallback;
import renterix.me.player.error.NetworkException;
import renterix.me.player.manager.ManagerHub;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.NetworkUtils;
import renterix.me.player.util.SortPreferences;
import renterix.me.player.widget.fastscroller.DataListener;

/**
 * Movie Controller
 * 
 */

public final class MovieController extends BaseListController implements DataListener {
    /**
     * Sort bundle from the latest loadMovies call, reused by onListScrollIdle for every later page
     * request.
     */
    private Bundle arguments;
    private MovieCallback loader;
    MovieGridAdapter adapter;
    boolean loadFailed = false;

    /**
     * Replaced with a new MovieListResultTask on every loadMovies; onListScrollIdle reuses
     * whichever one is current.
     */
    Callback<jsonrpc.api.result.MovieListResult> loadCallback = new MovieListResultTask(this);

    /**
     * 读取排序方式：第一次读取时写入默认值
     */
    public static Bundle loadArguments() {
        Bundle bundle = null;
        SortPreferences sp = SortPreferences.getInstance();

        // 第一次加载，将排序写入sp
        bundle = sp.getMovieSortBundle();
        // Null means no sort has been saved yet. The defaults, sort 0 and order 0, are stored so
        // the next call reads them back.
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putInt("sort", 0);
            bundle.putInt("order", 0);
            sp.saveMovieSortBundle(bundle);
        }

        return bundle;
    }

    @Override
    public final void init(Activity parent, Handler handler, GridView gridView) {
    	// super.init runs only on the first call. The loader is fetched again on every call, using
    	// the activity set by that first init.
    	if (!isAttached()) {
    		super.init(parent, handler, gridView);
    	}
        loader = ManagerHub.getMovieManager(activity, this);
    }

    public final void loadMovies(Bundle bundle) {
        try {
            // cancelLoad runs before the network check, so this controller is re-registered with
            // the loader even when no network is found.
            cancelLoad();
            NetworkUtils.requireNetwork(activity);
            AppLog.error("VMovieController", "bundle" + bundle);

            arguments = bundle;
            showEmpty();

            // build adapter binded with item
            resetPaging();
            // The old adapter stops loading images and is emptied before it is dropped, so it no
            // longer holds rows.
            if (adapter != null) {
                adapter.setLoadImages(false);
                adapter.clear();
            }

            adapter = null;
            adapter = new MovieGridAdapter(activity);
            adapter.setGridView(gridView);
            gridView.setAdapter(adapter);
            adapter.setFileLoader(loader);
            gridView.setOnItemClickListener(new MovieItemClickListener2(this));
            gridView.setOnScrollListener(createScrollListener(adapter));

            // startup the loading
            dialogShown = true;
            // dialogShown stays true until the load callback clears it, so scrolling cannot start
            // another request meanwhile. Each load has its own callback, so an earlier load's
            // answer is not added to this one's grid.
            loadCallback = new MovieListResultTask(this);
            // The requested range runs from currentPage to currentPage + pageSize. For example,
            // with currentPage 0 and pageSize 20 it asks for items 0 to 20.
            loader.search(loadCallback, bundle, currentPage, (currentPage + pageSize));
        } catch (NetworkException e) {
            // requireNetwork throws before arguments, paging or the adapter change, so without a
            // network the grid is left as it was and only message code 0 is shown.
            showMessage(activity.getResources().getString(R.string.no_network), 0);
        }
    }

    /**
     * 滚动到最后一项时加载下一页
     */
    @Override
    final void onListScrollIdle(AbsListView view) {
        // Another page is requested only when all of these hold: the last item is visible, a
        // footer exists and its status is not 1, and neither loading nor dialogShown is set.
        // Footer status 1 and dialogShown are set before the request, so repeated idle events send
        // nothing more.
        AppLog.info("VMovieController", "loadRenteRixData" + dialogShown);

        // dialogShown为真，处于加载状态，退出
        if ((view.getLastVisiblePosition() == view.getCount() - 1) && (adapter.getFootView() != null)
                && (adapter.getFootView().getStatus() != 1) && !loading
                && !dialogShown) {
            if (adapter != null) {
                adapter.setFootStatus(1);
            }
            dialogShown = true;
            loader.search(loadCallback, arguments, currentPage, (currentPage + pageSize));
        }
    }

	@Override
	public final void onItemsAdded(Object object, int start) {
		// Only a batch added at position 0 publishes getItems() to the application; later pages do
		// not call setMovieDetails.
		if (start == 0) {
			VidonmeApplication.getInstance().setMovieDetails(getItems());
		}
	}
	
    @Override
	public final void onItemsLoaded(List<String> path) {
		// Do nothing
	}
	
    /**
     * 加载出错处理：通知用户加载失败，允许重新加载
     */
    @Override
    public final void handleError(Exception error) {
        // Message codes: 0 for network, 3 for jsonrpc.api.error.JsonRpcException, 5 for any other error. Only the
        // last sets loadFailed for retryLoad.
        if (error instanceof NetworkException) {
            showMessage(activity.getString(R.string.no_network), 0);
        } else if (error instanceof jsonrpc.api.error.JsonRpcException) {
            showMessage(activity.getString(R.string.time_out), 3);
        } else {
            loadFailed = true;
            showMessage(activity.getString(R.string.load_error), 5);
        }
    }

    public final List<VideoModel.MovieDetail> getItems() {
        // Null until the first loadMovies, because init never creates an adapter here.
        if (adapter != null) {
            return adapter.getItems();
        } else {
            return null;
        }
    }

    /**
     * 设置当前的加载目标为当前对象，在onResume函数中调用
     */
    public final void cancelLoad() {
        // Only re-registers this controller as the loader's callback; onEmpty does the same.
        if (loader != null) {
            loader.setCallback(this);
        }
    }

    /**
     * 清除网络加载的回调对象，在onPause函数中调用
     */
    public final void clearLoadCallback() {
        if (loader != null) {
            // The cast makes the call use the setCallback overload that takes a TaskCallback.
            loader.setCallback((TaskCallback) null);
        }
    }

    /**
     * 重新设置加载回调对象
     */
    @Override
    public final void onEmpty() {
        if (loader != null) {
            loader.setCallback(this);
        }
    }

	@Override
	final void onRetry() {
		// Reloads using the sort saved in SortPreferences, not the arguments field.
		loadMovies(loadArguments());
	}

	public final void retryLoad() {
		// Runs only after a failure other than network or jsonrpc.api.error.JsonRpcException.
		if (loadFailed) {
			// Cleared before reloading, so further calls do nothing until handleError sets the
			// flag again.
			loadFailed = false;
			loadMovies(loadArguments());
		}
	}

}
