/*
 * Shows photo albums in the grid that BaseFragment provides, and leaves loading, listing and
 * editing to an AlbumController. The controller is built in onActivityCreated with the grid,
 * loading and empty views. Behaviour branches on the static ScreenUtil.screenMode: mode 0 gets the
 * photo menu and local album updates, and mode 2 gets the remote menu and network-driven reloads.
 * Between onCreate and onDestroy the fragment is an application-wide ResultCallback, and onResult
 * dispatches on the result key.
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
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.controller.AlbumController;
import renterix.me.player.model.MediaSource;
import renterix.me.player.util.AppConstants;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.KeyValuePair;
import renterix.me.player.util.ResultCallback;
import renterix.me.player.util.ScreenUtil;
import renterix.me.player.view.dialog.ScanFileDialog;

public class PhotoFragment extends BaseFragment implements ResultCallback {
    private AlbumController photoController;
    private Handler handler;
    private MenuItem refreshItem;
    private MenuItem extraItem;

    @Override
    public final void refreshData() {
        // Retries only once isDataReady() reports true.
        if (photoController != null && isDataReady()) {
            photoController.onResumeRetry();
        }
    }

    @Override
    public final void onItemClicked(int position) {
        // Position 2 triggers performAction(2), and only when the controller has no albums,
        // whether the list is null or empty.
        if (position == 2) {
            List<MediaSource> albums = photoController.getAlbums();
            if (albums == null || albums.size() == 0) {
                if (photoController != null) {
                    photoController.performAction(position);
                }
            }
        }
    }

    @Override
    public final void updateView() {

    }

    @Override
    public final void onPageChanged(int page) {
        // Page 2 runs performAction(2); page 0 logs a refresh analytics event and reloads the
        // album list.
        if (page == 2) {
            if (photoController != null) {
                photoController.performAction(page);
            }
        } else if (page == 0) {
            if (photoController != null) {
                MobclickAgent.onEvent(getActivity(), AppConstants.REFRESH, AppConstants.LOCAL_PICTURE);
                photoController.refreshAlbums();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created in a lifecycle callback, so the handler posts to the main thread's looper.
        handler = new Handler();
        photoController = new AlbumController();
        photoController.init(getActivity(), handler, gridView);
        photoController.setViews(loadingLayout, emptyLayout);
        // The first load uses the current screenMode, the same argument that the network results
        // in onResult pass later.
        photoController.performAction(ScreenUtil.screenMode);
        AppLog.info("BaseFragment", "photo_onActivityCreated");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registered in onCreate and removed in onDestroy, so onResult can arrive at any time in
        // between.
        VidonmeApplication.getInstance().addListener(this);
        AppLog.info("BaseFragment", "photo_onCreate");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        AppLog.info("BaseFragment", "phone onCreateOptionsMenu");
        removeMenuItems(menu);
        if (ScreenUtil.screenMode == 0) {
            inflater.inflate(R.menu.photo_menu, menu);
            extraItem = menu.findItem(R.id.media_menu_extra);
            refreshItem = menu.findItem(R.id.media_menu_refresh);
            // In mode 0 the scan action is hidden.
            menu.findItem(R.id.action_scan).setVisible(false);
            if (photoController != null) {
                // The items are handed to the controller so it can update them; they are not
                // passed if the controller does not exist yet.
                photoController.setMenuItems(extraItem, refreshItem);
            }
        } else if (ScreenUtil.screenMode == 2) {
            inflater.inflate(R.menu.medianas_remote_menu, menu);
            refreshItem = menu.findItem(R.id.media_menu_refresh);
            // In mode 2, clearData sets the refresh item's visibility from isDataReady().
            clearData();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class creates gridView, so all grid sizing has to follow this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        int columnWidth = (int) (getResources().getDimension(
                R.dimen.lib_media_layout));
        gridView.setColumnWidth(columnWidth);
        int verticalPadding = (int) (getResources().getDimension(
                R.dimen.child_grid_btm_margin));
        int horizonalSpacing = (int) (getResources().getDimension(
                R.dimen.album_grid_hspace));
        int verticalSpacing = (int) (getResources().getDimension(
                R.dimen.album_grid_vspace));
        // The horizontal spacing doubles as left and right padding, with bottom padding only, so
        // the outer margins match the gaps between columns.
        gridView.setPadding(horizonalSpacing, 0, horizonalSpacing,
                verticalPadding);
        gridView.setHorizontalSpacing(horizonalSpacing);
        gridView.setVerticalSpacing(verticalSpacing);
        AppLog.info("BaseFragment", "photo_view");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (photoController != null) {
            photoController.unregisterListeners();
        }
        VidonmeApplication.getInstance().removeListener(this);

    }

    @Override
    public void onDestroyOptionsMenu() {
        AppLog.info("BaseFragment", "phone onDestroyOptionsMenu");
        super.onDestroyOptionsMenu();
        if (refreshItem != null) {
            // Any animation on the refresh action view is stopped and the view detached before the
            // menu goes away.
            View action = refreshItem.getActionView();
            if (action != null) {
                action.clearAnimation();
                refreshItem.setActionView(null);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLog.info("BaseFragment", "photo_onPause");
        if (photoController != null) {
            AlbumController controller = photoController;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.info("BaseFragment", "photo_onResume");
        if (photoController != null) {
            // Listeners are registered on every resume but unregistered only in onDestroy.
            photoController.registerListeners();
        }
    }

    @Override
    public void onResult(KeyValuePair result) {
        if ("refresh.delete.album.data".equals(result.getKey())) {
            // A path deletes the album with that path; a null value deletes the currently selected
            // album.
            String absPath = (String) result.getValue();
            if (absPath != null) {
                photoController.deleteAlbumByPath(absPath);
            } else {
            	photoController.deleteSelectedAlbum();
            }
        } else if ("refresh.add.album.screenshot.data".equals(result.getKey())) {
            MediaSource album = (MediaSource) result.getValue();
            if (ScreenUtil.screenMode == 0) {
                // In mode 0 the screenshot album is inserted at index 1; in any other mode the
                // same album is deleted.
                photoController.addAlbumAt(album,
                        1);
            } else {
                photoController.deleteAlbum(album);
            }
        } else if ("refresh.down.photo".equals(result.getKey())) {
            MediaSource album = (MediaSource) result.getValue();
            if (ScreenUtil.screenMode == 0) {
                photoController.addAlbum(album);
            }
        } else if ("refresh.vidonme.data".equals(result.getKey())) {
            if (ScreenUtil.screenMode == 2) {
                if (photoController != null) {
                    photoController.performAction(ScreenUtil.screenMode);
                }
            }
        } else if ("resfresh.not.networK".equals(result.getKey())) {
            if (ScreenUtil.screenMode == 2 && photoController != null) {
                photoController.showMessage(
                        getString(R.string.no_network_hint), Toast.LENGTH_SHORT);
            }
        } else if ("resfresh.connect.networK".equals(result.getKey())) {
            if (ScreenUtil.screenMode == 2) {
                if (photoController != null) {
                    photoController.performAction(ScreenUtil.screenMode);
                }
            }
        } else if ("refresh.sdcard.mount".equals(result.getKey())) {
            // An SD card mount and a finished album scan both reload albums with true, and only in
            // mode 0.
            if (ScreenUtil.screenMode == 0) {
                if (photoController != null) {
                    photoController.loadAlbums(true);
                }
            }
        } else if ("refresh.scan.album.datas".equals(result
                .getKey())) {
            if (ScreenUtil.screenMode == 0) {
                if (photoController != null) {
                    photoController.loadAlbums(true);
                }
            }
        } else if ("refresh.scan.album.data.pre".equals(result
                .getKey())) {
            if (ScreenUtil.screenMode == 0) {
                if (photoController != null) {
                    // Sent before a scan, so the loading view appears before the reload result
                    // arrives.
                    photoController.showLoading(true);
                }
            }
        }
    }

    @Override
    public final void onItemLongClicked(int index) {
        if (index == 0) {
            // A long click on index 0 opens a ScanFileDialog built with 1 and this controller.
            new ScanFileDialog(getActivity(), 1, photoController)
                    .show();
        }

    }

    @Override
    public void clearData() {
        // Only mode 2 changes the refresh item's visibility; in other modes the call does nothing.
        if (ScreenUtil.screenMode == 2) {
            boolean isReady = isDataReady();
            if (refreshItem != null) {
                refreshItem.setVisible(isReady);
            }
        }
    }
}
