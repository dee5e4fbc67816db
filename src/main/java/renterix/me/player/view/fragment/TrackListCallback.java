/*
 * Fills the VidOnme track fragment's list with the track names received. The entry equal to the
 * current track name is selected first. A null list shows a failure toast instead.
 */
package renterix.me.player.view.fragment;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import renterix.me.player.R;
import renterix.me.player.api.adapter.TextListAdapter;
import renterix.me.player.api.callback.Callback;

final class TrackListCallback extends Callback<List<String>> {
	TrackListCallback(VidOnmeTrackFragment p, String trackn) {
		super();
        fragment = p;
        trackName = trackn;
	}

	@Override
	public void run() {
		super.run();
		// On a null result the loading bar is hidden before the return, as on success.
		if (value == null) {
            if(fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                Toast.makeText(fragment.getActivity(), R.string.subtitle_load_failed, Toast.LENGTH_SHORT).show();
            }
			fragment.loadingBar.setVisibility(View.INVISIBLE);
			return;
		} else {
			// A new adapter is built on each result and replaces any earlier one.
			// TrackSelectCallback later reads track names from this adapter by position.
			fragment.trackAdapter = new TextListAdapter(fragment.getActivity());
			// mark the currently active track as selected
			for (int i = 0; i < value.size(); i++) {
				// Only the first matching name is selected. When no name matches, for example an
				// unknown track name, nothing is selected.
				if (value.get(i).equals(trackName)) {
					fragment.trackAdapter.select(i);
					break;
				}
			}
			fragment.trackAdapter.setItems((List) value, false);
			fragment.trackList.setAdapter(fragment.trackAdapter);
			fragment.loadingBar.setVisibility(View.INVISIBLE);
		}

	}
    final VidOnmeTrackFragment fragment;
    final String trackName;
}
