/*
 * Tracks the subtitle position seek bar: the value label follows the thumb while the user drags,
 * and the final value is saved once, when the drag ends.
 */
package renterix.me.player.view.fragment;

import android.widget.SeekBar;

final class SubtitleSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SubTitleSettingFragment fragment;


    SubtitleSeekListener(SubTitleSettingFragment paramSubTitleSettingFragment) {
        this.fragment = paramSubTitleSettingFragment;
    }

    public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean) {
        // Only user-made changes update the label; programmatic setProgress calls leave it alone.
        if (paramBoolean) {
            this.fragment.locationValue.setText(String.valueOf(paramInt));
        }
    }

    public final void onStartTrackingTouch(SeekBar paramSeekBar) {
    }

    public final void onStopTrackingTouch(SeekBar paramSeekBar) {
        int newLocation = paramSeekBar.getProgress();
        SubTitleSettingFragment.saveSubtitleLocation(this.fragment, newLocation);
    }
}
