/*
 * Shows the pictures of one album in a grid through a PictureGridController. The album comes from
 * the activity intent extra "extra.album" and also gives the action bar title. The controller is
 * set up in onActivityCreated, detached on pause, and refreshed and reattached on resume. The
 * fragment registers with the application as a ResultCallback: a photo-delete key refreshes the
 * grid and an album-delete key closes the activity. onDestroy releases every LooperThread and
 * unregisters the callback.
 */
package renterix.me.player.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.controller.PictureGridController;
import renterix.me.player.manager.LooperThread;
import renterix.me.player.model.MediaSource;
import renterix.me.player.util.KeyValuePair;
import renterix.me.player.util.ResultCallback;

public class ThumbnailFragment extends Fragment implements ResultCallback {

    private GridView gridView;

    private LinearLayout progressLayout;

    private LinearLayout emptyLayout;

    private PictureGridController thumbnailController;

    private final String TAG = "ThumbnailFragment";


    @Override
    public final void onResult(KeyValuePair keyValuePair) {
        // Keys other than these two are ignored.
        if ("refresh.delete.photo.data".equals(keyValuePair.getKey())) {
            thumbnailController.refresh();
        } else if ("refresh.delete.album.data".equals(keyValuePair.getKey())) {
            getActivity().finish();
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A new controller is built each time the activity is created and replaces any earlier
        // one.
        thumbnailController = new PictureGridController();

        Intent intent = getActivity().getIntent();
        // The album extra is required: without it, album is null and getName throws a
        // NullPointerException.
        MediaSource album = (MediaSource) intent
                .getSerializableExtra("extra.album");

        String albumName = album.getName();

        getActivity().getActionBar().setDisplayShowTitleEnabled(true);
        getActivity().getActionBar().setTitle(albumName);
        // Created on the main thread, so it posts back to the UI looper for the controller.
        Handler handler = new Handler();
        // initPictures receives the grid and album name first, then setViews receives the progress
        // and empty layouts, and only then openPicture loads the album.
        thumbnailController.initPictures(getActivity(), handler, gridView, albumName);
        thumbnailController.setViews(progressLayout, emptyLayout);
        thumbnailController.openPicture(album);

        // Registered here and removed in onDestroy; this is what lets onResult receive delete
        // notices.
        VidonmeApplication.getInstance().addListener(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstaneceState) {
        View rootView = inflater.inflate(R.layout.fragment_thumbnail, container, false);
        gridView = (GridView) rootView.findViewById(R.id.grid_view);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.layout_progress_container);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.layout_empty);
        // getDimension converts the dimension resource to pixels; the cast drops the fraction.
        int columnSize = (int) getResources().getDimension(R.dimen.grid_column_size_photo);
        gridView.setColumnWidth(columnSize);
        int gridPadding = (int) getResources().getDimension(R.dimen.grid_padding_photo);
        int horizontalPadding = (int) getResources().getDimension(R.dimen.grid_horizontal_padding_photo);
        int verticalPadding = (int) getResources().getDimension(R.dimen.grid_vertical_padding_photo);
        gridView.setPadding(horizontalPadding, gridPadding, horizontalPadding, gridPadding);
        // The horizontal padding value also serves as the gap between columns, so the edges and
        // the gaps match.
        gridView.setHorizontalSpacing(horizontalPadding);
        gridView.setVerticalSpacing(verticalPadding);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LooperThread.releaseAll();
        VidonmeApplication.getInstance().removeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);

        if (thumbnailController != null) {
            thumbnailController.detach();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        
        // The grid is refreshed before the controller reattaches, on every resume, including the
        // first one after onActivityCreated.
        if (thumbnailController != null) {
        	thumbnailController.refresh();
        }

        if (thumbnailController != null) {
            thumbnailController.attach();
        }
    }
}
