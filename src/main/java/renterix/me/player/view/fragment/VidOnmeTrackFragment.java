/*
 * Audio track picker. After the activity is created it shows the loading bar and asks
 * VidOnmeTrackController for the media's tracks, handing the current audio stream to
 * TrackListCallback. A tapped row is selected and sent to the controller with TrackSelectCallback.
 * The loader's requests run between onResume and onPause.
 */
package renterix.me.player.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.adapter.TextListAdapter;
import renterix.me.player.api.controller.PlayerControl;
import renterix.me.player.api.controller.VideoPlayerController;

/**
 * 语言选择界面
 **/
public class VidOnmeTrackFragment extends Fragment
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    ListView trackList;
    private ImageButton backButton;
    private TextView titleText;

    TextListAdapter trackAdapter;
    private VidOnmeTrackController trackLoader;
    ProgressBar loadingBar;
    VideoPlayerController playerController;
    String subtitlePath;
    PlayerControl playerSettings;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        playerController = VidonmeApplication.getInstance().getController();
        // Without a player controller nothing is loaded and no item listener is set, so taps on
        // the list do nothing.
        if (playerController != null) {
            playerSettings = playerController.getListener();
            subtitlePath = playerController.getMediaKey();
            trackLoader = new VidOnmeTrackController(this, getActivity(), new Handler());
            loadingBar.setVisibility(View.VISIBLE);


            String audioStream = playerController.getAudioStream();
            // The media key is sent as the load key, and the current audio stream is passed to the
            // callback.
            trackLoader.loadTracks(new TrackListCallback(this, audioStream), subtitlePath);


            trackList.setOnItemClickListener(this);
        }
    }

    @Override
    public void onClick(View arg0) {
        if (arg0.getId() == R.id.back) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v_track, container, false);
        trackList = (ListView) view.findViewById(R.id.setting_track);
        backButton = (ImageButton) view.findViewById(R.id.back);
        titleText = (TextView) view.findViewById(R.id.back_title);
        backButton.setOnClickListener(this);
        titleText.setText(R.string.v_lang);

        loadingBar = (ProgressBar) view.findViewById(R.id.loading_bar);
        return view;
    }

    /**
     * Tapping the row that is already selected closes the activity, unless a track change is still
     * loading.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {

        int selectedPosition = trackAdapter.getSelectedPosition();
        if (selectedPosition == position) {
            if (loadingBar.getVisibility() == View.VISIBLE) {
                return;
            }

            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
            return;

        }
        trackAdapter.select(position);
        trackAdapter.notifyDataSetChanged();
        if (trackLoader != null) {
            loadingBar.setVisibility(View.VISIBLE);
            // The controller gets a one-based track number: row 0 is sent as 1, row 2 as 3. The
            // new row is marked before the result arrives.
            trackLoader.selectTrack(new TrackSelectCallback(this, position), position + 1);
        }
    }

    /**
     * trackLoader is null when no controller was available, hence the checks here and in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (trackLoader != null) {
            trackLoader.cancelRequest();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (trackLoader != null) {
            trackLoader.startRequest();
        }
    }

}
