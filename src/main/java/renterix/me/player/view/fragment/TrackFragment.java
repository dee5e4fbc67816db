/*
 * Lists the player's audio tracks, marks the current one and switches tracks when the user picks
 * another. onActivityCreated gets the VideoPlayerController from the application and its
 * PlayerControl, and reads the track count, current index and names to fill the adapter. Picking a
 * row sets the stream on the PlayerControl, records it on the player controller with an
 * "index:name" label and closes the activity. The back button pops this fragment off the back
 * stack.
 */
package renterix.me.player.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.adapter.TextListAdapter;
import renterix.me.player.api.controller.PlayerControl;
import renterix.me.player.api.controller.VideoPlayerController;

public class TrackFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private VideoPlayerController videoController;

    private ListView listView;

    private TextView titleView;

    private ImageButton backButton;

    private TextListAdapter trackAdapter;

    /**
     * Taken from the player controller in onActivityCreated; despite the name, only its audio
     * track methods are used here.
     */
    private PlayerControl subtitleController;

    private final String TAG = "TrackFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_track, container, false);
        listView = (ListView) view.findViewById(R.id.listview_track);
        backButton = (ImageButton) view.findViewById(R.id.title_back_button);
        titleView = (TextView) view.findViewById(R.id.title_text_view);
        view.findViewById(R.id.title_right_layout).setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(this);
        titleView.setText(R.string.track_audio);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a controller nothing is set up, so the list stays empty.
        videoController = VidonmeApplication.getInstance().getController();
        if (videoController == null) {
            return;
        }
        subtitleController = videoController.getListener();
        int audioCount = subtitleController.getAudioTrackCount();
        int trackIndex = subtitleController.getAudioTrackIndex();
        List<String> tracks = new ArrayList<String>();

        // Row position i matches track index i, so the position from onItemClick can be passed
        // straight back as the stream index.
        for (int i = 0; i < audioCount; i++) {
            tracks.add(subtitleController.getAudioTrackName(i));
        }

        trackAdapter = new TextListAdapter(getActivity());
        trackAdapter.setItems(tracks, false);
        // Highlights the track the player reports as current.
        trackAdapter.select(trackIndex);

        listView.setAdapter(trackAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back_button) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
    long id) {
        trackAdapter.select(position);
        trackAdapter.notifyDataSetChanged();

        if (subtitleController != null) {
            subtitleController.setAudiaStream(position);
        }

        String name = trackAdapter.getItems().get(position);

        if (videoController != null) {
            // The label joins the position and track name, so position 1 named "English" becomes
            // "1:English".
            videoController.selectAudioStream(position, position + ":" + name);
        }
        // Closing right after the switch means the highlight set above is not seen for long.
        getActivity().finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }
}
