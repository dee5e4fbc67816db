/*
 * Local video grid page: a VideoController created in onActivityCreated fills the inherited grid
 * and drives its loading and empty views and the refresh and progress menu items. The fragment
 * registers itself with the application as a result listener in onCreate and unregisters in
 * onDestroy. onResult turns string-keyed events into list refreshes, inserts, updates and
 * removals. Controller listeners are added in onResume and cleared in onDestroy.
 */
package renterix.me.player.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.controller.VideoController;
import renterix.me.player.model.MediaItem;
import renterix.me.player.manager.LooperThread;
import renterix.me.player.util.AppConstants;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.KeyValuePair;
import renterix.me.player.util.ResultCallback;
import renterix.me.player.view.dialog.ScanFileDialog;

public class VideoFragment extends BaseFragment implements ResultCallback {
    private Handler handler;
    private VideoController videoController;
    private MenuItem refreshItem;
    private MenuItem progressItem;

    /**
     * Does nothing until onActivityCreated has created the controller.
     */
    @Override
    public final void refreshData() {
        if (videoController != null) {
            videoController.refreshList();
        }
    }

    @Override
    public final void clearData() {
    }

    @Override
    public final void updateView() {
    }

    @Override
    public final void onPageChanged(int pos) {
        // Only page 0 triggers a server refresh, recorded as a local-video refresh event.
        if (pos == 0) {
            MobclickAgent.onEvent(getActivity(), AppConstants.REFRESH, AppConstants.LOCAL_VIDEO);
            videoController.refreshFromServer();
        }
    }

    @Override
    public final void onItemClicked(int position) {

    }

    @Override
    public final void onItemLongClicked(int position) {
        // A long press on item 0 opens the scan dialog bound to this controller.
        if (position == 0) {
            new ScanFileDialog(getActivity(), 0, videoController).show();
        }
    }

    /**
     * Builds the controller in a fixed order: init with the grid, then its loading and empty
     * views, then the menu items, then initVideos.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler = new Handler();
        videoController = new VideoController();
        videoController.init(getActivity(), handler, gridView);
        videoController.setViews(loadingLayout, emptyLayout);
        // The menu items are already set if onCreateOptionsMenu ran first; otherwise they are null
        // here and onCreateOptionsMenu hands them over later.
        if (videoController != null) {
            videoController.setMenuItems(progressItem, refreshItem);
        }
        videoController.initVideos();
        AppLog.info("BaseFragment", "video_onActivityCreated");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        VidonmeApplication.getInstance().addListener(this);
        AppLog.info("BaseFragment", "video_onCreate");
    }

    /**
     * Rebuilds the video menu after removeMenuItems and gives the progress and refresh items to
     * the controller if it already exists. VideoFragmentReportTask is posted to run 50 ms later on
     * this thread's looper.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        AppLog.info("BaseFragment", "video onCreateOptionsMenu");
        removeMenuItems(menu);
        inflater.inflate(R.menu.video, menu);
        progressItem = menu.findItem(R.id.progress);
        refreshItem = menu.findItem(R.id.menu_refresh);
        if (videoController != null) {
            videoController.setMenuItems(progressItem, refreshItem);
        }
        new Handler().postDelayed(new VideoFragmentReportTask(this), 50L);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Grid spacing and padding come from dimension resources, cast to whole pixels; the grid
        // is only styled when the base class created one.
        int columnwidth = (int) getResources().getDimension(R.dimen.img_width);
        int horizontalmargin = (int) getResources().getDimension(R.dimen.img_margin_horizontal);
        int verticalmargin = (int) getResources().getDimension(R.dimen.img_margin_vertical);
        int gridPadding = (int) getResources().getDimension(R.dimen.padding_grid);
        int gridPaddingTop = (int) getResources().getDimension(R.dimen.padding_grid_top);

        if (gridView != null) {
            gridView.setColumnWidth(columnwidth);
            gridView.setHorizontalSpacing(horizontalmargin);
            gridView.setVerticalSpacing(verticalmargin);
            gridView.setPadding(gridPadding, gridPaddingTop, gridPadding, 0);
        }
        AppLog.info("BaseFragment", "video_onCreateView");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the controller listeners added in onResume, and later unregisters from the
        // application, undoing onCreate.
        if (videoController != null) {
            videoController.clearListeners();
        }
        LooperThread.releaseAll();
        VidonmeApplication.getInstance().removeListener(this);
        AppLog.info("BaseFragment", "video_onDestroy");

    }

    @Override
    public void onDestroyOptionsMenu() {
        AppLog.info("BaseFragment", "video onDestroyOptionsMenu");
        super.onDestroyOptionsMenu();
        // Stops any animation on the refresh item's action view and detaches that view, so the
        // menu is torn down with no animation running.
        if (refreshItem != null) {
            View actionView = refreshItem.getActionView();
            if (actionView != null) {
                actionView.clearAnimation();
            }
            refreshItem.setActionView(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLog.info("BaseFragment", "video_onPause");
        if (videoController != null) {
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.info("BaseFragment", "video_onResume");
        if (videoController != null) {
            videoController.addListeners();
        }
    }

    /**
     * Dispatches on the pair's key. For the download, scan-local and delete keys the value must be
     * a MediaItem, since it is cast without a check. Unknown keys are ignored, and each branch
     * does nothing while the controller is null.
     */
    @Override
    public final void onResult(KeyValuePair pair) {
        String key = pair.getKey();
        if ("refresh.video.thumbnail".equals(key)) {
            if (videoController != null) {
                videoController.refreshList();
            }
        } else if ("refresh.video.download".equals(key)) {
            MediaItem media = (MediaItem) pair.getValue();
            if (videoController != null) {
                videoController.insertVideo(media);
            }

        } else if ("refresh.video.download.refresh".equals(key)) {
            MediaItem media = (MediaItem) pair.getValue();
            if (videoController != null) {
                videoController.updateVideo(media);
            }
        } else if ("refresh.scanlocal.video".equals(key)) {
            if (videoController != null) {
                MediaItem media = (MediaItem) pair.getValue();
                videoController.addVideo(media);
            }
        } else if ("refresh.scanlocal.videos".equals(key)) {
            if (videoController != null) {
                videoController.resetMenus();
            }
        } else if ("refresh.sdcard.mount".equals(key)) {
            if (videoController != null) {
                videoController.resetMenus();

            }

        } else if ("refresh.scanlocal.video.pre".equals(key)) {
            if (videoController != null) {
                // The pre-scan event updates the menu with true and starts the refresh indicator.
                videoController.updateMusicMenu(true);
                videoController.showRefreshIndicator(true);

            }
        } else if ("refresh.search.delete.data".equals(key)) {
            MediaItem media = (MediaItem) pair.getValue();
            if (videoController != null) {
                videoController.removeVideo(media);
            }
        }

    }
}
