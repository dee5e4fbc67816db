/*
 * Lets D-pad left and right step the stored subtitle color index within 0 to 4. Each handled press
 * refreshes the fragment's item weights and saves the index.
 */
package renterix.me.player.view.fragment;

import android.view.KeyEvent;
import android.view.View;

final class SubTitleColorKeyListener implements View.OnKeyListener {
    SubTitleColorKeyListener(SubTitleSettingFragment p) {
        fragment = p;
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Only the first key-down is handled. Repeats and key-ups return false, so holding a key
        // steps just once.
        if (event.getRepeatCount() != 0 || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        boolean handled = false;
        // The index is 0 when no color was ever saved.
        int color = fragment.preferences.getInt("subtitle.color", 0);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // At 0 a left press keeps 0. For example, 0 stays 0, while 3 becomes 2.
                if (color != 0) {
                    color--;
                }
                // The views update even at a limit.
                fragment.updateItemWeights(color);
                SubTitleSettingFragment.saveSubtitleColor(fragment, color);

                handled = true;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // At 4 a right press keeps 4. For example, 2 becomes 3, while 4 is saved again as
                // 4.
                if (color != 4) {
                    color++;
                }
                fragment.updateItemWeights(color);
                SubTitleSettingFragment.saveSubtitleColor(fragment, color);
                handled = true;
                break;
            default:
                break;
        }

        // Other keys return false, so focus navigation still receives them.
        return handled;
    }
    final SubTitleSettingFragment fragment;
}
