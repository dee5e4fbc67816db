/*
 * Drives the photo-album grid: it loads album entries through albumModel, reads and writes scan
 * paths through scanModel, and starts or pauses MediaScanService with intents when folders need
 * scanning. Results come back as small Callback subclasses that hold this controller and update
 * albumAdapter, the grid or the action-bar spinner. init must run before any other method, since
 * it creates albumAdapter and picks both managers. performAction chooses what to load by action
 * type, and onRetry and onResumeRetry reuse it with the screen mode as that type.
 * registerListeners and unregisterListeners attach or detach this controller as the models'
 * TaskCallback.
 */
package renterix.me.player.api.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.adapter.PosterAdapter;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ItemCallback;
import renterix.me.player.api.callback.TagCallback;
import renterix.me.player.api.task.ScanPathsTask;
import renterix.me.player.manager.MovieAndMediaManagerThread;
import renterix.me.player.manager.ManagerHub;
import renterix.me.player.manager.ScanFileManagerThread;
import renterix.me.player.model.MediaSource;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.MediaUtils;
import renterix.me.player.util.NetworkUtils;
import renterix.me.player.util.ScreenUtil;
import renterix.me.player.util.StorageUtil;
import renterix.me.player.error.NetworkException;
import jsonrpc.api.error.JsonRpcException;
import renterix.me.player.view.service.MediaScanService;
import renterix.me.player.widget.fastscroller.DataListener;

public final class AlbumController extends BaseListController implements DataListener {
	/**
	 * Package-private so the response classes and the item click listener can read and change its
	 * list directly.
	 */
	PosterAdapter albumAdapter;
	private String scanPath;// 扫描图片的路径
	private String pictureDir;// 默认的图片路径
	private SharedPreferences preferences;
	private boolean firstStart;// 是否是第一次启动
	/**
	 * Loads and stores album entries; set in init from ManagerHub in screen mode 2 and from
	 * MovieAndMediaManagerThread otherwise, and null before init.
	 */
	ItemCallback albumModel;
	MenuItem scanItem;
	/**
	 * Set by AlbumItemClickListener on each tap and cleared again by deleteSelectedAlbum.
	 */
	MediaSource selectedAlbum;
	TagCallback scanModel;
	private MenuItem refreshItem;
	/**
	 * true if the last request failed and should be retried on resume
	 */
	boolean pendingRetry = false;

	// 更新列表的 回调接口
	private Callback<List<MediaSource>> albumsCallback = new AlbumsResponse(this);

	/**
	 * Receives the stored scan paths for refreshAlbums and starts a scan with them, or shows the
	 * load error when there are none.
	 */
	private Callback<List<String>> scanPathsCallback = new ScanPathsResponse(
			this);

	/**
	 * Clears the grid, then loads by type: 0 reads local storage (a first-run scan of the pictures
	 * folder, or the stored albums), 1 loads favorites, 2 loads sorted entries; any other type
	 * leaves the grid empty.
	 */
	private void runAction(int type) {
		showEmpty();
		albumAdapter.clear();

		// Stays true until AlbumsResponse resets it when a load result arrives.
		dialogShown = true;
		if (type == 0) {
			if (StorageUtil.isExternalStorageReady()) {
				File file = MediaUtils
						.getPublicDirectory(Environment.DIRECTORY_PICTURES);
				if (file != null) {
					pictureDir = file.getAbsolutePath();
					AppLog.info("AbstractController", "picture path "
							+ pictureDir);
				}
				// The storage root is the default scan target; on first start the pictures folder
				// replaces it when one was found.
				scanPath = MediaUtils.getExternalStoragePath();
				preferences = PreferenceManager
						.getDefaultSharedPreferences(activity);
				// The flag defaults to true and is written back as false straight away, so only
				// the first call on a fresh preferences store takes the scan branch; every later
				// call loads the stored albums.
				firstStart = preferences.getBoolean("FirstStartPhoto", true);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("FirstStartPhoto", false).commit();
				AppLog.info("AbstractController", "isFirstStart" + firstStart);
				if (firstStart) {
					if (pictureDir != null) {
						scanPath = pictureDir;
					}
					AppLog.info("AbstractController", "scanPath" + scanPath);
					// The spinner is shown only when the application's page index is 1.
					if (VidonmeApplication.getInstance().getPageIndex() == 1) {
						setRefreshIcon(true);
						showLoading(true);
					}
					if (scanModel != null) {
						// The plain Callback discards whatever this call returns.
						scanModel.getName(new Callback<String>(), scanPath, 1);
					}
					ArrayList<String> paths = new ArrayList<String>();
					paths.add(scanPath);
					startScan(paths, true);
				} else {
					loadAlbums(false);
				}
			} else {
				showMessage(activity.getString(R.string.flow_storage_removed),
						1);
			}
		} else if (type == 1) {
			if (albumModel != null) {
				albumModel.loadFavorites(albumsCallback);
			}
		} else if (type == 2) {
			if (albumModel != null) {
				albumModel.loadSortedEntries(albumsCallback);
			}
		}
	}

	/**
	 * true shows the loading icon and disables the scan item so no second scan can be requested
	 * from it; false restores the reload icon and enables it. Without a scan item nothing changes.
	 */
	private void setRefreshIcon(boolean refresh) {
		if (refresh) {
			if (scanItem != null) {
				scanItem.setIcon(R.drawable.text_loading);
				scanItem.setEnabled(false);
			}
		} else {
			if (scanItem != null) {
				scanItem.setIcon(R.drawable.text_reload);
				scanItem.setEnabled(true);
			}
		}
	}

	/**
	 * Stops the spinner animation before removing the action view, so the refresh item shows its
	 * normal icon again.
	 */
	void clearActionView() {
		if (refreshItem != null) {
			View actionView = refreshItem.getActionView();
			if (actionView != null) {
				actionView.clearAnimation();
			}
			refreshItem.setActionView(null);
		}
	}

	/**
	 * 按照不同的类型加载相册
	 */
	public final void performAction(int menuId) {
		// Only type 2 needs the network; without it the message is shown with code 0 and nothing
		// is loaded.
		if (menuId == 2) {
			try {
				NetworkUtils.requireNetwork(activity);
				runAction(menuId);
			} catch (NetworkException e) {
				showMessage(activity.getResources().getString(
						R.string.flow_network_not_available),
						0);
			}
		} else {
			runAction(menuId);
		}
	}

	@Override
	public final void init(Activity activity, Handler handler, GridView gridview) {
		// Skips the base setup when already attached, so a repeated init only rebuilds the
		// managers, the adapter and the grid listeners.
		if (!isAttached()) {
			super.init(activity, handler, gridview);
		}
		if (ScreenUtil.screenMode == 2) {
			albumModel = ManagerHub.getMediaManager(this.activity, this);
		} else {
			albumModel = MovieAndMediaManagerThread.getMediaManager(this.activity, this);
		}
		scanModel = ScanFileManagerThread.obtainScanManager(this.activity, this);

		// A fresh adapter replaces any earlier one, dropping its items.
		albumAdapter = new PosterAdapter(this.activity);
		gridView.setAdapter(albumAdapter);
		gridView.setOnItemClickListener(new AlbumItemClickListener(this));
		gridView.setOnScrollListener(createScrollListener(albumAdapter));

		// albumModel also serves as the adapter's poster image loader.
		albumAdapter.setImageLoader(albumModel);
	}

	public final void setMenuItems(MenuItem item, MenuItem refresh) {
		// Menu items are kept only in screen mode 0, so in other modes scanItem and refreshItem
		// stay null and the icon and spinner helpers do nothing.
		if (ScreenUtil.screenMode == 0) {
			scanItem = item;
			refreshItem = refresh;
			// Shows the loading state whenever ScanPathsTask.state is 1, so menu items set while
			// that state holds start out disabled and spinning.
			setRefreshIcon(ScanPathsTask.state == 1);
			showLoading(ScanPathsTask.state == 1);
		}
	}

	@Override
	final void onListScrollIdle(AbsListView view) {

	}

	@Override
	public final void onItemsAdded(Object items, int requestCode) {
		AppLog.info("AbstractController", "refreshList");
		// Re-attaches this controller first so the model's result reaches it; request codes other
		// than 0, 1 and 2 are ignored.
		registerListeners();
		if (requestCode == 1) {// 添加相册
			MediaSource album = (MediaSource) items;
			if (albumModel != null) {
				albumModel.insertEntry(new AddAlbumResponse(this), album);
			}
		} else if (requestCode == 2) {// 移除相册
			String extra = (String) items;
			if (albumModel != null) {
				// Here items is a path, not a MediaSource: the entry is loaded by path and
				// RemoveAlbumResponse takes it out of the grid.
				albumModel.loadEntry(new RemoveAlbumResponse(this), extra);
			}
		} else if (requestCode == 0) {// 对单个相册重新扫瞄
			MediaSource album = (MediaSource) items;
			if (albumModel != null) {
				albumModel.changeEntry(new UpdateAlbumResponse(this), album);
			}
		}
	}

	@Override
	public final void onItemsLoaded(List<String> scannedPaths) {
		// Reads the stored scan paths at index 1; RemoveScannedPathsResponse then splits them
		// against scannedPaths.
		if (scanModel != null) {
			scanModel.getNamesByIndex(
					new RemoveScannedPathsResponse(this, scannedPaths),
					1);
		}
	}

	public final void updateScanPaths(List<String> newPaths,
			List<String> scannedPaths) {

		// True when either list has at least one path; e.g. newPaths [] and scannedPaths ["/a"]
		// give true, while two null lists give false.
		boolean hasBoolean = (newPaths != null && newPaths.size() > 0)
				|| (scannedPaths != null && scannedPaths.size() > 0) ? true
				: false;
		// 停止服务
		if (hasBoolean) {
			// While ScanPathsTask.state is 1 the service is sent the pause action before the
			// sources change.
			if (ScanPathsTask.state == 1) {
				Intent intent = new Intent(activity, MediaScanService.class);
				intent.setAction("action.album.puse");
				activity.startService(intent);
			}
		}
		// 检测文件的路径
		if (albumModel != null) {
			// RefreshResponse gets the model's Boolean and passes it with newPaths to startScan,
			// which starts the service only when it is true.
			albumModel.refreshSources(new RefreshResponse(this,
					newPaths), scannedPaths, hasBoolean);
		}
	}

	public final void startScan(List<String> newPaths, boolean start) {
		// With storage present and start false nothing happens; without storage the spinner is
		// cleared and a message is shown whatever start is.
		if (StorageUtil.isExternalStorageReady()) {
			if (start) {
				setRefreshIcon(true);
				showLoading(true);

				Intent intent = new Intent(activity, MediaScanService.class);
				intent.setAction("action.album");
				// newPaths is copied into an ArrayList for the extra; a null newPaths throws here.
				intent.putStringArrayListExtra("action.entry",
						new ArrayList<String>(newPaths));
				activity.startService(intent);
			}
		} else {
			clearActionView();
			showMessage(activity.getString(R.string.flow_storage_removed),
					1);
		}
	}

	public final void addAlbum(MediaSource item) {
		List<MediaSource> items = getAlbums();
		// Duplicates are skipped by equals, and a null list (no adapter yet) means nothing is
		// added.
		if (items != null && !items.contains(item)) {
			items.add(item);
			albumAdapter.notifyDataSetChanged();
		}
	}

	public final void addAlbumAt(MediaSource item, int index) {
		List<MediaSource> items = getAlbums();
		if (items != null && !items.contains(item)) {
			// The index is clamped to the list size, so index 10 on a 3-item list appends at
			// position 3; a negative index throws.
			items.add(Math.min(index, items.size()), item);
			albumAdapter.notifyDataSetChanged();
		}
	}

	public final void showLoading(boolean load) {
		// Any old spinner is removed first so two spinners never stack.
		clearActionView();
		if (refreshItem != null) {
			if (load) {
				// Inflated with no parent because it becomes the menu item's action view.
				ImageView imageView = (ImageView) activity.getLayoutInflater()
						.inflate(R.layout.actionbar_loading_indeterminate, null);
				imageView.setImageResource(R.drawable.loading_spinner);
				refreshItem.setActionView(imageView);

				Animation animation = AnimationUtils.loadAnimation(activity,
						R.anim.spinner_spin);
				animation.setRepeatMode(Animation.RESTART);
				// Restarting forever keeps the spinner turning until clearActionView stops it.
				animation.setRepeatCount(Animation.INFINITE);
				imageView.startAnimation(animation);
			} else {
				clearActionView();
			}
		}
	}

	@Override
	public final void handleError(Exception e) {
		// Each error kind maps to its own message and code: 0 for network, 3 for server, 5 for
		// anything else.
		if (e instanceof NetworkException) {// 网络错误
			showMessage(activity.getString(R.string.flow_network_not_available),
					0);
		} else if (e instanceof JsonRpcException) {// 服务端异常
			showMessage(activity.getString(R.string.flow_server_error),
					3);
		} else {// 其它异常
			// Only the generic case is marked for retry; onResumeRetry acts on it in screen mode
			// 2.
			pendingRetry = true;
			showMessage(activity.getString(R.string.flow_request_failed),
					5);
		}
	}

	public final void deleteAlbumByPath(String path) {
		List<MediaSource> items = albumAdapter.getItems();
		// Removes only the first album whose path matches; the break after the removal is needed
		// because continuing the for-each over the changed list throws
		// ConcurrentModificationException.
		for (MediaSource item : items) {
			if (item.getPath().equals(path)) {
				items.remove(item);
				albumAdapter.notifyDataSetChanged();
				if (albumModel != null) {
					albumModel.removeEntry(new Callback<Boolean>(), item);
				}
				break;
			}
		}
	}

	public final void deleteAlbum(MediaSource album) {
		if (albumModel != null) {
			albumModel.insertEntry(new Callback<MediaSource>(), album);
		}
	}

	public final void loadAlbums(boolean useCache) {
		// true shows the empty view instead of the spinner while entries load; both cases load
		// through albumsCallback.
		if (useCache) {
			showEmpty();
		} else {
			showLoading(true);
		}
		if (albumModel != null) {
			albumModel.loadEntries(albumsCallback);
		}
	}

	public final void refreshAlbums() {
		// Ignored while ScanPathsTask.state is 1, so a second refresh cannot begin during that
		// state.
		if (ScanPathsTask.state != 1) {
			setRefreshIcon(true);
			showLoading(true);
			if (StorageUtil.isExternalStorageReady()) {
				if (scanModel != null) {
					// The stored paths go to ScanPathsResponse, which starts the scan.
					scanModel.getNamesByIndex(scanPathsCallback, 1);
				}
			} else {
				showMessage(activity.getString(R.string.flow_storage_removed),
						1);
				clearActionView();
			}
		}
	}

	public final void updateAlbum(MediaSource item) {
		List<MediaSource> items = getAlbums();
		// Replaces the first equal item in place, keeping its grid position; an album not in the
		// list is ignored.
		if (items != null && items.contains(item)) {
			int pos = items.indexOf(item);
			items.set(pos, item);
			albumAdapter.notifyDataSetChanged();
		}
	}

	public final void onScanFinished() {
		// Pauses the service while state 1 holds, then resets the stored entries;
		// ScanCompleteResponse empties the grid afterwards.
		if (ScanPathsTask.state == 1) {
			Intent intent = new Intent(activity, MediaScanService.class);
			intent.setAction("action.album.puse");
			activity.startService(intent);
		}
		showLoading(true);
		if (albumModel != null) {
			albumModel.resetEntries(new ScanCompleteResponse(this));
		}
	}

	public final List<MediaSource> getAlbums() {
		// Null until init has created the adapter, so callers check for it.
		return albumAdapter != null ? albumAdapter.getItems() : null;
	}

	public final void deleteSelectedAlbum() {
		// Needs selectedAlbum from an earlier tap; it is removed from the grid and from the model,
		// then cleared.
		albumAdapter.getItems().remove(selectedAlbum);
		albumAdapter.notifyDataSetChanged();
		if (albumModel != null) {
			albumModel.removeEntry(new Callback<Boolean>(), selectedAlbum);
		}
		selectedAlbum = null;
	}

	@Override
	public final void onEmpty() {
		if (albumModel != null) {
			albumModel.setCallback(this);
		}
		if (scanModel != null) {
			scanModel.setCallback(this);
		}
	}

	@Override
	final void onRetry() {
		// The screen mode doubles as the action type, so in mode 2 the retry also checks the
		// network.
		performAction(ScreenUtil.screenMode);
	}

	public final void registerListeners() {
		if (albumModel != null) {
			albumModel.setCallback(this);
		}
		if (scanModel != null) {
			scanModel.setCallback(this);
		}
	}

	public final void unregisterListeners() {
		if (albumModel != null) {
			// The cast picks the TaskCallback overload of setCallback for the null argument.
			albumModel.setCallback((TaskCallback) null);
		}
		if (scanModel != null) {
			scanModel.setCallback((TaskCallback) null);
		}
	}

	public final void onResumeRetry() {
		if (ScreenUtil.screenMode == 2) {
			if (pendingRetry == true) {
				// The flag is cleared before retrying so that a new failure can set it again.
				pendingRetry = false;
				performAction(2);
			}
		}
	}
}
