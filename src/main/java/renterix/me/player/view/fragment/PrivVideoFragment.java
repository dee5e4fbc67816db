/*
 * Lists private videos in the inherited grid through a PrivVideoGridController, which is built in
 * onActivityCreated and asked to reload at once. Page changes, clicks on an empty grid and the
 * network-related results all lead to reload(). refreshData calls reloadIfFailed, and only once
 * data is ready. The fragment is an application-wide ResultCallback between onCreate and
 * onDestroy. The controller is attached in onResume and detached in onDestroy.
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

import java.util.List;

import jsonrpc.api.call.model.VideoModel;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.controller.PrivVideoGridController;
import renterix.me.player.util.KeyValuePair;
import renterix.me.player.util.ResultCallback;

public class PrivVideoFragment extends BaseFragment implements ResultCallback {
    private PrivVideoGridController videoController;
    private Handler handler;
    private MenuItem deleteItem;
    private MenuItem refreshItem;

    @Override
    public final void refreshData() {
        if (videoController != null && isDataReady()) {
            // Unlike reload(), this is called only when isDataReady() is true.
            videoController.reloadIfFailed();
        }
    }

    @Override
    public final void onItemClicked(int position) {
        List<VideoModel.PrivVideo> videos = videoController.getVideos();
        // A click reloads only when the list is null or empty; with videos present, a click does
        // nothing here.
        if (videos == null || videos.size() == 0) {
            if (videoController != null) {
                videoController.reload();
            }
        }
    }

    @Override
    public final void updateView() {

    }

    @Override
    public final void onItemLongClicked(int index) {

    }

    @Override
    public final void onPageChanged(int page) {
        if (videoController != null) {
            // Every page change reloads, whatever the page number.
            videoController.reload();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler = new Handler();
        videoController = new PrivVideoGridController();
        videoController.init(getActivity(), handler, gridView);
        videoController.setViews(loadingLayout, emptyLayout);
        if (videoController != null) {
            videoController.reload();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        VidonmeApplication.getInstance().addListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        removeMenuItems(menu);
        inflater.inflate(R.menu.priv_menu, menu);
        refreshItem = menu.findItem(R.id.media_menu_refresh);
        deleteItem = menu.findItem(R.id.action_doctor);
        // Called right after the items are found, so both start out visible only if data is ready.
        clearData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        int columnWidth = (int) (getResources().getDimension(
                R.dimen.lib_media_col_width));
        int verticalPadding = (int) (getResources().getDimension(
                R.dimen.lib_media_vertical_padding));
        int horizonalPadding = (int) (getResources().getDimension(
                R.dimen.lib_media_hori_padding));
        int horizonalSpacing = (int) (getResources().getDimension(R.dimen.lib_media_hspace));
        int verticalSpacing = (int) (getResources().getDimension(
                R.dimen.lib_media_vspace));

        gridView.setColumnWidth(columnWidth);
        // Padding goes on top rather than at the bottom, and it uses its own horizontal padding
        // instead of reusing the spacing.
        gridView.setPadding(horizonalPadding, verticalPadding, horizonalPadding,
                0);
        gridView.setHorizontalSpacing(horizonalSpacing);
        gridView.setVerticalSpacing(verticalSpacing);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoController != null) {
            videoController.detach();
        }
        VidonmeApplication.getInstance().removeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoController != null) {
            PrivVideoGridController controller = videoController;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoController != null) {
            videoController.attach();
        }
    }

    @Override
    public void onResult(KeyValuePair result) {
        // "refresh.vidonme.data" and "resfresh.connect.networK" both reload; the spellings must
        // match the senders.
        if ("refresh.vidonme.data".equals(result.getKey())) {
            if (videoController != null) {
                videoController.reload();
            }
        } else if ("resfresh.not.networK".equals(result.getKey())) {
            if (videoController != null) {
                videoController.showMessage(getString(R.string.no_network_hint),
                        Toast.LENGTH_SHORT);
            }
        } else if ("resfresh.connect.networK".equals(result.getKey())) {
            if (videoController != null) {
                videoController.reload();
            }
        }
    }

    @Override
    public void clearData() {
        // The delete and refresh items share one visibility, taken from isDataReady().
        boolean isReady = isDataReady();
        if (deleteItem != null) {
            deleteItem.setVisible(isReady);
        }

        if (refreshItem != null) {
            refreshItem.setVisible(isReady);
        }

    }
}
