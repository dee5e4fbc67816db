/*
 * Handles D-pad left and right presses for the font size seek bar in the same way as the location
 * listener. The bar's progress is an offset above 16, so the label and the saved size are both 16
 * plus progress. For example, with progress 4 and a key increment of 1, a right press sets
 * progress 5, shows "21" and passes 21 to saveSubtitleFontSize.
 */
package renterix.me.player.view.fragment;

import android.view.KeyEvent;
import android.view.View;

final class SubTitleSizeKeyListener implements View.OnKeyListener {
    final SubTitleSettingFragment subTitleSettingFragment;

    SubTitleSizeKeyListener(SubTitleSettingFragment fragment) {
	subTitleSettingFragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
	if (event.getAction() == KeyEvent.ACTION_DOWN) {
	    int progress = subTitleSettingFragment.fontSizeSeekBar
		    .getProgress();
	    switch (keyCode) {
	    case KeyEvent.KEYCODE_DPAD_RIGHT:
		// At the maximum the press is not consumed and returns false.
		if (progress < subTitleSettingFragment.fontSizeSeekBar
			.getMax()) {
		    subTitleSettingFragment.fontSizeSeekBar
			    .setProgress(progress
				    + subTitleSettingFragment.fontSizeSeekBar
					    .getKeyProgressIncrement());
		    subTitleSettingFragment.fontSizeValue
			    .setText(String
				    .valueOf(16 + subTitleSettingFragment.fontSizeSeekBar
					    .getProgress()));
		    SubTitleSettingFragment.saveSubtitleFontSize(
			    subTitleSettingFragment,
			    16 + subTitleSettingFragment.fontSizeSeekBar
				    .getProgress());
		    return true;
		}
		break;
	    case KeyEvent.KEYCODE_DPAD_LEFT:
		// At progress 0 a left press is not consumed, so the shown size never drops below 16.
		if (progress > 0) {
		    subTitleSettingFragment.fontSizeSeekBar
			    .setProgress(progress
				    - subTitleSettingFragment.fontSizeSeekBar
					    .getKeyProgressIncrement());
		    subTitleSettingFragment.fontSizeValue
			    .setText(String
				    .valueOf(16 + subTitleSettingFragment.fontSizeSeekBar
					    .getProgress()));
		    SubTitleSettingFragment.saveSubtitleFontSize(
			    subTitleSettingFragment,
			    16 + subTitleSettingFragment.fontSizeSeekBar
				    .getProgress());
		    return true;
		}
		break;
	    default:
		break;
	    }
	}
	return false;
    }
}
