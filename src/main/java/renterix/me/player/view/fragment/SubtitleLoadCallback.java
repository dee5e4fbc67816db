/*
 * Completes loading a chosen subtitle file. A false or null result shows a failure toast. Success
 * selects the file in player settings, resets the controller with subtitles enabled, seeks 1000
 * ahead, records the path on the controller and closes the activity.
 */
package renterix.me.player.view.fragment;

import android.view.View;
import android.widget.Toast;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;

final class SubtitleLoadCallback extends Callback<Boolean> {
	SubtitleLoadCallback(VidOnmeSubtitleFragment p, String subPath) {
		super();
        fragment = p;
        subtitlePath = subPath;
	}

	@Override
	public void run() {
		super.run();
		if (value == null || !value) {
			if(fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                Toast.makeText(fragment.getActivity(), R.string.subtitle_load_failed, Toast.LENGTH_SHORT).show();
            }
		} else {
			fragment.playerSettings.selectSubtitleFile(subtitlePath);
			fragment.playerController.reset();
			fragment.playerController.setSubtitleEnabled(true);
			long current = fragment.playerSettings.getCurrentPosition();
			current += 1000;
			// For example, a position of 30000 becomes 31000.
			fragment.playerSettings.seekTo(current);
            // The path is set after the reset and seek.
            fragment.playerController.setSubPath(subtitlePath);
			if(fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                fragment.getActivity().finish();
            }
		}
		// Runs after both outcomes, so the loading bar is always hidden.
		fragment.loadingBar.setVisibility(View.INVISIBLE);
	}
    final VidOnmeSubtitleFragment fragment;
    final String subtitlePath;
}
