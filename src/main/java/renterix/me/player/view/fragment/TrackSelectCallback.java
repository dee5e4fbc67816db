package renterix.me.player.view.fragment;

import android.view.View;
import android.widget.Toast;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;

/**
 * Applies an audio track choice once the selection request returns. On success with a player
 * controller present, it sets the audio stream named at the stored index, hides the loading bar,
 * seeks 1000 ahead when settings exist and closes the activity. Otherwise it shows a failure
 * toast.
 */
final class TrackSelectCallback extends Callback<Boolean> {
	TrackSelectCallback(VidOnmeTrackFragment p, int pos) {
		super();
        fragment = p;
        index = pos;
	}

	@Override
	public void run() {
		if (value != null && value && fragment.playerController != null) {
			// The index points into the adapter built by TrackListCallback, so that adapter must
			// still hold the same list.
			fragment.playerController.setAudioStream(fragment.trackAdapter.getItems().get(index));
			fragment.loadingBar.setVisibility(View.INVISIBLE);
			if (fragment.playerSettings != null) {
				long current = fragment.playerSettings.getCurrentPosition();
				current += 1000;
				fragment.playerSettings.seekTo(current);
			}
			if(fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                fragment.getActivity().finish();
            }
		} else if(fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            Toast.makeText(fragment.getActivity(), R.string.subtitle_load_failed, Toast.LENGTH_SHORT).show();
        }
	}
    final VidOnmeTrackFragment fragment;
    final int index;
}
