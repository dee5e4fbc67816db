/*
 * Handles the result of a subtitle request from the VidOnme subtitle fragment. A false or null
 * result shows a failure toast. Success resets the player controller with subtitles enabled and a
 * null subtitle path, seeks 1000 past the current position and closes the activity.
 */
package renterix.me.player.view.fragment;

import android.view.View;
import android.widget.Toast;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;

final class SubtitleClearCallback extends Callback<Boolean> {
	SubtitleClearCallback(VidOnmeSubtitleFragment p) {
		super();
        fragment = p;
	}

	@Override
	public void run() {
		if (value == null || !value) {
			if(fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                Toast.makeText(fragment.getActivity(), R.string.subtitle_load_failed, Toast.LENGTH_SHORT).show();
            }
		} else {
			fragment.playerController.reset();
			fragment.playerController.setSubtitleEnabled(true);
            fragment.playerController.setSubPath(null);
			long current = fragment.playerSettings.getCurrentPosition();
			current += 1000;
			// For example, a position of 60000 becomes 61000.
			fragment.playerSettings.seekTo(current);
            if(fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                fragment.getActivity().finish();
            }
		}
		// Runs after both outcomes, so the loading bar never stays visible.
		fragment.loadingBar.setVisibility(View.INVISIBLE);
	}
    final VidOnmeSubtitleFragment fragment;
}
