/*
 * Drives the local video grid. init builds the video loader, the scan loader mediaLoader and the
 * adapter, and the other methods start loads, path syncs and MediaScanService scans. Their answers
 * come back through the callback classes of this package. Those callbacks read the package-private
 * fields adapter, mediaLoader and needsRescan, and call startScan, scanFolders, showGrid and
 * hideRefreshIndicator. ScanLocalVideoTask.state equal to 1 turns on the pause icon and the
 * refresh indicator, and makes scanFolders and rescanLibrary send action.video.puse to
 * MediaScanService. init has to run before most other methods, which dereference the adapter, the
 * loaders and activity.
 */
package renterix.me.player.api.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.adapter.OnItemDeleteListener;
import renterix.me.player.api.adapter.VideoListAdapter;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.MovieCallback;
import renterix.me.player.api.callback.TagCallback;
import renterix.me.player.api.task.ScanLocalVideoTask;
import renterix.me.player.manager.MovieAndMediaManagerThread;
import renterix.me.player.manager.ScanFileManagerThread;
import renterix.me.player.model.MediaItem;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.MediaUtils;
import renterix.me.player.util.StorageUtil;
import renterix.me.player.view.activity.CorePlayerActivity;
import renterix.me.player.view.service.MediaScanService;
import renterix.me.player.widget.fastscroller.DataListener;

public final class VideoController extends BaseListController implements OnItemDeleteListener, DataListener {
    /**
     * Set only by scanFolders, when either path list is non-empty, and cleared only by addVideo.
     * ReloadVideosCallback passes it to startScan as showMessage, so it decides whether a sync is
     * followed by a scan.
     */
    boolean needsRescan = false;
    private MenuItem scanMenuItem;
    private MenuItem refreshMenuItem;
    /**
     * Holds the FirstStartVideo preference as initVideos read it, before it is overwritten with
     * false.
     */
    private boolean firstStart;

    VideoListAdapter adapter;
    TagCallback mediaLoader;

    private MovieCallback videoLoader;
    private String videoPath;
    /**
     * One instance reused by every refreshFromServer call.
     */
    private final Callback<List<String>> scanCallback = new ScanListResultTask(this);
    private SharedPreferences preferences;


    /**
     * Reads "music_control" from "renterix.me.pre" and defaults to true when unset. Every load and
     * reload passes the value on to videoLoader.
     */
    private boolean isMusicControlEnabled() {
        SharedPreferences preferences = activity.getSharedPreferences("renterix.me.pre",
                Context.MODE_PRIVATE);
        return preferences.getBoolean("music_control", true);
    }

    /**
     * super.init runs only on the first attach. Loaders, adapter and grid listeners are
     * rebuilt on every call, replacing any earlier adapter and its items.
     */
    @Override
    public final void init(Activity activity, Handler mainHandler, GridView gridView) {
        if (!isAttached()) {
            super.init(activity, mainHandler, gridView);
        }
        videoLoader = MovieAndMediaManagerThread.getMovieManager(this.activity, this);
        mediaLoader = ScanFileManagerThread.obtainScanManager(this.activity, this);
        adapter = new VideoListAdapter(this.activity, this);
        this.gridView.setAdapter(adapter);
        this.gridView.setOnItemClickListener(new VideoItemClickListener(this));
        this.gridView.setOnItemLongClickListener(new VideoLongClickListener(this));
        this.gridView.setOnScrollListener(createScrollListener(adapter));
        adapter.setImageLoader(videoLoader);
    }

    /**
     * Until this runs, both menu items are null and the icon and indicator methods do nothing. The
     * call brings both items in line with the current ScanLocalVideoTask.state.
     */
    public final void setMenuItems(MenuItem scanMenuItem, MenuItem refreshMenuItem) {
        this.scanMenuItem = scanMenuItem;
        this.refreshMenuItem = refreshMenuItem;
        updateMusicMenu(ScanLocalVideoTask.state == 1);
        showRefreshIndicator(ScanLocalVideoTask.state == 1);
    }

    @Override
    final void onListScrollIdle(AbsListView view) {
    }

    /**
     * itemType 1 hands a MediaItem to updateItem, and VideoAddCallback appends the answer.
     * itemType 2 looks up a String with fetchByName, and VideoRemoveCallback removes the answer.
     * Any other type does nothing. Both callbacks keep the list captured here, and nothing happens
     * while the adapter has no list.
     */
    @Override
    public final void onItemsAdded(Object item, int itemType) {
        List<MediaItem> videoList = getVideoList();
        if (videoList != null) {
            addListeners();
            if (itemType == 1) {
                MediaItem media = (MediaItem) item;
                videoLoader.updateItem(new VideoAddCallback(this, videoList), media);
            } else if (itemType == 2) {
                String media = (String) item;
                videoLoader.fetchByName(new VideoRemoveCallback(this, videoList), media);
            }
        }
    }


    /**
     * Starts CorePlayerActivity with the path, title, grid position and list size under fixed
     * extra keys; video.type is always 0.
     */
    public final void playVideo(String path, String title, int index, int videoCount) {
        Intent intent = new Intent(this.activity, CorePlayerActivity.class);
        intent.putExtra("video.path.extra", path);
        intent.putExtra("video.type", 0);
        intent.putExtra("video.name", title);
        intent.putExtra("video.position", index);
        intent.putExtra("video.list.totalsize", videoCount);
        this.activity.startActivity(intent);
    }

    /**
     * The loaded paths are not scanned directly. ScanResultCallback first compares them with the
     * names that mediaLoader.getNamesByIndex returns for index 0.
     */
    @Override
    public final void onItemsLoaded(List<String> path) {
        AppLog.info("VideoController", "scan" + (path == null ? 0 : path.size()));
        this.mediaLoader.getNamesByIndex(
                new ScanResultCallback(this, path), 0);
    }

    /**
     * needsRescan only turns true here and is never reset here, so it stays set until addVideo.
     * The sync runs with excludePath, while path waits in ReloadVideosCallback for the scan that
     * follows.
     */
    public final void scanFolders(List<String> path, List<String> excludePath) {
        if ((path != null && path.size() > 0)
                || (excludePath != null && excludePath.size() > 0))
            this.needsRescan = true;
        // When a rescan is pending and a scan is in state 1, the service gets action.video.puse
        // before the sync starts.
        if (this.needsRescan && ScanLocalVideoTask.state == 1) {
            Intent intent = new Intent(this.activity, MediaScanService.class);
            intent.setAction("action.video.puse");
            this.activity.startService(intent);
        }
        boolean musicControl = this.isMusicControlEnabled();
        this.videoLoader.syncPaths(
                new ReloadVideosCallback(this, path),
                excludePath, musicControl);
    }

    /**
     * A scan starts only when storage is ready and showMessage is true. Otherwise only the
     * indicator is hidden, and missing storage also shows the storage message. blackList is copied
     * into an ArrayList for the action.entry extra, so it must be non-null on the scan path.
     */
    public final void startScan(List<String> blackList, boolean showMessage) {
        if (StorageUtil.isExternalStorageReady()) {
            if (showMessage) {
                this.updateMusicMenu(true);
                this.showRefreshIndicator(true);
                Intent intent = new Intent(this.activity, MediaScanService.class);
                intent.setAction("action.video");
                intent.putStringArrayListExtra(
                        "action.entry", new ArrayList<>(blackList));
                this.activity.startService(intent);
            } else {
                hideRefreshIndicator();
            }
        } else {
            hideRefreshIndicator();
            this.showMessage(activity
                    .getString(R.string.msg_external_storage_unavailable), 1
            );
        }
    }

    /**
     * Asks videoLoader to remove the item. VideoDeleteCallback ignores the answer, so this call
     * itself does not change the grid.
     */
    @Override
    public final void onItemRemoved(MediaItem item) {
        if (videoLoader != null) {
            videoLoader.removeItem(new VideoDeleteCallback(this), item);
        }
    }

    public final void showRefreshIndicator(boolean visible) {
        // Clearing first stops the animation of any earlier spinner view before it is replaced.
        this.hideRefreshIndicator();
        if (this.refreshMenuItem != null) {
            if (visible) {
                ImageView imageView = (ImageView) this.activity
                        .getLayoutInflater().inflate(R.layout.view_progressbar, null);
                Animation animation = AnimationUtils.loadAnimation(this.activity,
                        R.anim.clockwise_refresh);
                imageView.startAnimation(animation);
                this.refreshMenuItem.setActionView(imageView);
            } else {
                hideRefreshIndicator();
            }
        }
    }

    @Override
    public final void handleError(Exception exception) {
    }

    /**
     * The item is appended to the adapter's own list, or to a new list when it has none.
     * needsRescan is cleared, so a ReloadVideosCallback that runs later will not start a scan.
     */
    public final void addVideo(MediaItem item) {
        List<MediaItem> items = this.adapter.getItems();
        if (items == null) {
            items = new ArrayList<>();
            items.add(item);
        } else {
            items.add(item);
        }
        this.needsRescan = false;
        this.showGrid();
        this.adapter.setItems(items, true);
    }

    public final void updateMusicMenu(boolean show) {
        if (show) {
            if (this.scanMenuItem != null) {
                this.scanMenuItem.setIcon(R.drawable.action_pause_scan);
                this.scanMenuItem.setEnabled(false);
            }
        } else {
            if (this.scanMenuItem != null) {
                this.scanMenuItem.setIcon(R.drawable.action_start_scan);
                this.scanMenuItem.setEnabled(true);
            }
        }
    }

    /**
     * Needs external storage; without it, only the storage message shows.
     */
    public final void initVideos() {
        if (StorageUtil.isExternalStorageReady()) {
            this.videoPath = MediaUtils.getExternalStoragePath();
            this.preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
            this.firstStart = this.preferences.getBoolean("FirstStartVideo", true);
            // The flag is written false at once with commit, before the scan runs. So only the
            // first such call sees true, even if that scan never finishes.
            this.preferences.edit().putBoolean("FirstStartVideo", false).commit();
            AppLog.info("VideoController", "isFirstStart" + this.firstStart);
            if (this.firstStart) {
                AppLog.info("VideoController", "scan video" + this.videoPath);
                // The indicator and pause icon appear only when the application's page index is 0,
                // but the scan below starts either way.
                if (VidonmeApplication.getInstance().getPageIndex() == 0) {
                    this.updateMusicMenu(true);
                    this.showRefreshIndicator(true);
                }
                // Hands the storage path to mediaLoader with a plain Callback, then scans a
                // one-entry list holding that path.
                this.mediaLoader.getName(new Callback<String>(), this.videoPath, 0);
                List<String> list = new ArrayList<>();
                list.add(this.videoPath);
                this.startScan(list, true);
            } else {
                // With no scan in state 1, refreshVideos shows the empty view and passes true.
                // During such a scan it shows the indicator instead.
                this.refreshVideos(ScanLocalVideoTask.state != 1);
            }
        } else {
            this.showMessage(this.activity
                    .getString(R.string.msg_external_storage_unavailable), 1
            );
        }
    }

    /**
     * The animation is cleared before the action view is dropped. With no refresh item, this does
     * nothing.
     */
    final void hideRefreshIndicator() {
        if (this.refreshMenuItem != null) {
            View view = this.refreshMenuItem.getActionView();
            if (view != null)
                view.clearAnimation();
            this.refreshMenuItem.setActionView(null);
        }
    }

    /**
     * showDialog chooses between showEmpty and the indicator and is also passed to fetchList.
     * LoadVideosCallback handles the answer.
     */
    private void refreshVideos(boolean showDialog) {
        if (showDialog) {
            this.showEmpty();
        } else {
            this.showRefreshIndicator(true);
        }
        boolean musicControl = this.isMusicControlEnabled();
        this.videoLoader.fetchList(
                new LoadVideosCallback(this), showDialog, musicControl);
    }

    /**
     * Removes the item by equals from the adapter list. A null item or a missing list changes
     * nothing, but the log line is written first.
     */
    public final void removeVideo(MediaItem item) {
        AppLog.info("VideoController", "videos_delete" + item);
        List<MediaItem> items = this.getVideoList();
        if (item != null && items != null) {
            items.remove(item);
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing while ScanLocalVideoTask.state is 1. Otherwise the stored names come back to
     * the shared ScanListResultTask.
     */
    public final void refreshFromServer() {
        if (ScanLocalVideoTask.state != 1) {
            this.showRefreshIndicator(true);
            if (StorageUtil.isExternalStorageReady()) {
                this.mediaLoader.getNamesByIndex(this.scanCallback, 0);
            } else {
                this.showMessage(this.activity
                        .getString(R.string.msg_external_storage_unavailable), 1
                );
                this.hideRefreshIndicator();
            }
        }
    }

    /**
     * Only the first item with an equal media id gets the new preview URL, and no match leaves the
     * grid untouched. item, and the media id of every entry checked before a match, must be
     * non-null.
     */
    public final synchronized void updateVideo(MediaItem item) {
        List<MediaItem> videoList = this.getVideoList();
        for (int i = 0; videoList != null && i < videoList.size(); ++i) {
            MediaItem media2 = videoList.get(i);
            if (media2.getMediaId().equals(item.getMediaId())) {
                media2.setPreviewUrl(item.getPreviewUrl());
                this.adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Restores the start-scan icon and reloads the list with the indicator showing.
     */
    public final void resetMenus() {
        updateMusicMenu(false);
        refreshVideos(false);
    }

    /**
     * A null item only refreshes the grid. Otherwise the item is appended, to a new list when the
     * adapter has none.
     */
    public final synchronized void insertVideo(MediaItem item) {
        if (item == null) {
            adapter.notifyDataSetChanged();
        } else {
            List<MediaItem> videoList = getVideoList();
            if (videoList == null) {
                List<MediaItem> list = new ArrayList<>();
                list.add(item);
                adapter.setItems(list, true);
            } else {
                videoList.add(item);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public final List<MediaItem> getVideoList() {
        return this.adapter != null ? this.adapter.getItems() : null;
    }

    @Override
    public final void onEmpty() {
        if (this.videoLoader != null) {
            this.videoLoader.setCallback(this);
        }
        if (this.mediaLoader != null) {
            this.mediaLoader.setCallback(this);
        }
    }

    @Override
    final void onRetry() {
    }

    public final void addListeners() {
        if (this.videoLoader != null) {
            this.videoLoader.setCallback(this);
        }
        if (this.mediaLoader != null) {
            this.mediaLoader.setCallback(this);
        }
    }

    /**
     * Detaches this controller from both loaders. addListeners, onEmpty and onItemsAdded attach it
     * again.
     */
    public final void clearListeners() {
        if (this.videoLoader != null) {
            this.videoLoader.setCallback(null);
        }
        if (this.mediaLoader != null) {
            this.mediaLoader.setCallback(null);
        }
    }

    /**
     * Unlike refreshFromServer, this also runs during a scan in state 1 and sends the pause action
     * first. ScanAbortCallback then shows the empty message and clears the adapter.
     */
    public final void rescanLibrary() {
        if (ScanLocalVideoTask.state == 1) {
            Intent intent = new Intent(this.activity, MediaScanService.class);
            intent.setAction("action.video.puse");
            this.activity.startService(intent);
        }
        this.showRefreshIndicator(true);
        this.videoLoader.refresh(
                new ScanAbortCallback(this));
    }

    public final void refreshList() {
        if (this.adapter != null) this.adapter.notifyDataSetChanged();

    }
}
