/*
 * Handles D-pad left and right presses for the subtitle location seek bar in
 * SubTitleSettingFragment. Each press moves the bar by its key increment, shows the new progress
 * in the location label and saves it through saveSubtitleLocation. Only ACTION_DOWN events are
 * acted on, so key-up events fall through unhandled.
 */
package renterix.me.player.view.fragment;

import android.view.KeyEvent;
import android.view.View;

final class SubTitleOffsetKeyListener implements View.OnKeyListener {
    final SubTitleSettingFragment fragment;

    SubTitleOffsetKeyListener(final SubTitleSettingFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public final boolean onKey(final View view, final int keyCode,
	    final KeyEvent event) {

	if (event.getAction() == KeyEvent.ACTION_DOWN) {
	    final int progress = fragment.locationSeekBar.getProgress();
	    switch (keyCode) {
	    case KeyEvent.KEYCODE_DPAD_RIGHT:
		// At the maximum the press is not consumed and falls through to return false.
		if (progress < fragment.locationSeekBar.getMax()) {
		    fragment.locationSeekBar.setProgress(progress
			    + fragment.locationSeekBar.getKeyProgressIncrement());
		    fragment.locationValue.setText(String
			    .valueOf(fragment.locationSeekBar.getProgress()));
		    SubTitleSettingFragment.saveSubtitleLocation(fragment,
			    fragment.locationSeekBar.getProgress());
		    return true;
		}
		break;
	    case KeyEvent.KEYCODE_DPAD_LEFT:
		// At progress 0 a left press is not consumed.
		if (progress > 0) {
		    fragment.locationSeekBar.setProgress(progress
			    - fragment.locationSeekBar.getKeyProgressIncrement());
		    fragment.locationValue.setText(String
			    .valueOf(fragment.locationSeekBar.getProgress()));
		    SubTitleSettingFragment.saveSubtitleLocation(fragment,
			    fragment.locationSeekBar.getProgress());
		    return true;
		}
		break;
	    default:
		break;
	    }
	}
	// Returning false lets other handlers and default focus movement process the key.
	return false;
    }
}
