/*
 * Drives a paged grid of TV shows. init gets the episode loader from ManagerHub and builds a first
 * adapter. loadVideos empties and replaces that adapter and requests the first window of results.
 * onListScrollIdle requests the next window once the grid reaches its end. A single
 * TvShowLoadCallback serves every request; it writes currentPage, totalPages, dialogShown, loading
 * and loadFailed back into this controller and appends rows. The sort order comes from
 * SortPreferences, with defaults written on the first read.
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
import renterix.me.player.api.adapter.TvShowGridAdapter;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.EpisodeCallback;
import renterix.me.player.error.NetworkException;
import renterix.me.player.manager.ManagerHub;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.NetworkUtils;
import renterix.me.player.util.SortPreferences;
import renterix.me.player.widget.fastscroller.DataListener;

public final class TvShowController extends BaseListController implements DataListener {
    /**
     * Sort bundle from the latest loadVideos call, reused for each next-page request.
     */
    private Bundle arguments;
    private EpisodeCallback loader;
    TvShowGridAdapter adapter;
    /**
     * TvShowLoadCallback clears it on any non-null result that has items; retryLoad acts only
     * while it is true.
     */
    boolean loadFailed = false;

    /**
     * Created once and reused for every request, because loadVideos does not replace it.
     */
    private Callback<jsonrpc.api.result.ShowListResult> loadCallback = new TvShowLoadCallback(this);

    /**
     * 读取排序方式：第一次读取时写入默认值
     */
    public static Bundle loadArguments() {
        Bundle bundle = null;
        SortPreferences sp = SortPreferences.getInstance();

        // first time，load default argument
        bundle = sp.getTvSortBundle();
        AppLog.error("TVShowController", "featchVideos" + bundle);
        // Null means nothing has been saved yet. The defaults, sort 0 and order 0, are stored so
        // later calls read them back.
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putInt("sort", 0);
            bundle.putInt("order", 0);
            sp.saveTvSortBundle(bundle);
        }

        return bundle;
    }

    /**
     * Replaces adapter with a new one and binds the grid's click and scroll listeners to it; init
     * and loadVideos both rely on it.
     */
    private void setUpAdapter() {
        adapter = new TvShowGridAdapter(activity);
        gridView.setAdapter(adapter);
        adapter.setFileLoader(loader);
        adapter.setGridView(gridView);
        gridView.setOnItemClickListener(new TvShowItemClickListener2(this));
        gridView.setOnScrollListener(createScrollListener(adapter));
    }

    @Override
    public final void init(Activity parent, Handler handler, GridView gridView) {
    	// super.init runs only on the first call. The loader is fetched and the adapter rebuilt on
    	// every call.
    	if (!isAttached()) {
    		super.init(parent, handler, gridView);
    	}
        loader = ManagerHub.getEpisodeManager(activity, this);
        setUpAdapter();
    }

    public final void loadVideos(Bundle bundle) {
        try {
            // Runs before the network check, so the controller is re-registered with the loader
            // even without a network.
            cancelLoad();
            NetworkUtils.requireNetwork(activity);
            AppLog.error("TVShowController", "featchVideos" + bundle);

            arguments = bundle;
            showEmpty();

            // build adapter binded with item
            resetPaging();
            // The old adapter stops loading images and is emptied before setUpAdapter swaps in a
            // new one.
            if (adapter != null) {
                adapter.setLoadImages(false);
                adapter.clear();
            }
            adapter = null;
            setUpAdapter();

            // start load
            dialogShown = true;
            // The range runs from currentPage to currentPage + pageSize. For example, 0 and 20
            // request items 0 to 20.
            loader.search(loadCallback, bundle, currentPage, (currentPage + pageSize));
        } catch (NetworkException e) {
            // requireNetwork throws before anything is cleared, so without a network the old grid
            // stays and only message code 0 appears.
            showMessage(activity.getResources().getString(R.string.no_network), 0);
        }
    }

    /**
     * 滚动到最后一项时加载下一页
     */
    @Override
    final void onListScrollIdle(AbsListView view) {
        // A next page is requested only if the last item is visible, a footer exists and its
        // status is not 1, and neither loading nor dialogShown is set. Setting both before the
        // request stops repeated idle events from sending it again.
        AppLog.info("TVShowController", "loadRenteRixData" + dialogShown);

        // dialogShown为真，处于加载状态，退出
        if ((view.getLastVisiblePosition() == view.getCount() - 1) && (adapter.getFootView() != null)
        		&& (adapter.getFootView().getStatus() != 1) && !loading && !dialogShown) {
            if (adapter != null) {
                adapter.setFootStatus(1);
            }
            dialogShown = true;
            loader.search(loadCallback, arguments, currentPage, (currentPage + pageSize));
        }
    }

	@Override
	public final void onItemsAdded(Object object, int start) {
		// Do nothing
	}
    
	@Override
	public final void onItemsLoaded(List<String> path) {
		// Do nothing
	}
	
    /**
     * 加载出错处理，通知用户加载失败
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
    
    /**
     * 取得剧集列表
     */
    public final List<VideoModel.TVShowDetail> getItems() {
        // After init an adapter exists, so null is returned only before init.
        if (adapter != null) {
            return adapter.getItems();
        } else {
            return null;
        }
    }

    /**
     * 设置加载回调对象：在onResume函数中调用
     */
    public final void cancelLoad() {
        // Only re-registers this controller as the loader's callback, as onEmpty does.
        if (loader != null) {
            loader.setCallback(this);
        }
    }

    /**
     * 加载器回调对象置空：在onPause函数中调用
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
		loadVideos(loadArguments());
	}

	public final void retryLoad() {
		// Runs only after a failure other than network or jsonrpc.api.error.JsonRpcException.
		if (loadFailed) {
			// Cleared before reloading, so further calls do nothing until another unclassified
			// error sets it.
			loadFailed = false;
			loadVideos(loadArguments());
		}
	}

}
