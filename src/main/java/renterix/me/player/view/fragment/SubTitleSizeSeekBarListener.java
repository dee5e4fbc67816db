/*
 * Follows drags on the font size seek bar. User changes are logged and shown live as 16 plus
 * progress, and the size is saved only when the touch ends.
 */
package renterix.me.player.view.fragment;

import android.widget.SeekBar;

final class SubTitleSizeSeekBarListener implements
	SeekBar.OnSeekBarChangeListener {
    final SubTitleSettingFragment fragment;

    SubTitleSizeSeekBarListener(SubTitleSettingFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
	    boolean fromUser) {
	// Calls to setProgress from code, such as from the key listener, report fromUser false and
	// skip this step.
	if (fromUser) {
	    SubTitleSettingFragment.logSettingEvent(fragment, "font_size");
	    fragment.fontSizeValue.setText(String.valueOf(16 + progress));
	}
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
	// Saving here stores one value per drag rather than one per step.
	SubTitleSettingFragment.saveSubtitleFontSize(fragment,
		16 + seekBar.getProgress());
    }
}
