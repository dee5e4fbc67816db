/*
 * Lets the user pick one of five subtitle colors by touching or dragging across a strip: down and
 * move events set the fragment's selected index and redraw the item weights, and lifting the
 * finger saves that index and logs the change.
 */
package renterix.me.player.view.fragment;

import android.view.MotionEvent;
import android.view.View;

import renterix.me.player.R;
import renterix.me.player.util.AppLog;

final class SubtitleTouchListener implements View.OnTouchListener {
    final SubTitleSettingFragment fragment;

    SubtitleTouchListener(SubTitleSettingFragment paramSubTitleSettingFragment) {
        this.fragment = paramSubTitleSettingFragment;
    }

    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        // the view is split into five equal parts; the touched part is selected
        int unit = paramView.getWidth() / 5;
        switch (paramMotionEvent.getAction()) {
            // Action codes are the MotionEvent constants: 0 is down, 2 is move, 1 is up.
            case 0:
            case 2: {
                int pos = (int) paramMotionEvent.getX();
                // Bounds are strict, so an x exactly on a boundary, at 0 or below, or at 5 × unit
                // or more keeps the previous index; for a 500 px view unit is 100 and x = 250
                // selects index 2.
                if ((pos > 0) && (pos < unit)) {
                    this.fragment.selectedIndex = 0;
                } else if ((pos > unit) && (pos < unit * 2)) {
                    this.fragment.selectedIndex = 1;
                } else if ((pos > unit * 2) && (pos < unit * 3)) {
                    this.fragment.selectedIndex = 2;
                } else if ((pos > unit * 3) && (pos < unit * 4)) {
                    this.fragment.selectedIndex = 3;
                } else if ((pos > unit * 4) && (pos < unit * 5)) {
                    this.fragment.selectedIndex = 4;
                }
                AppLog.info("SubTitleSettingFragment", "move" + pos);
                this.fragment.layoutTypeface.setBackgroundResource(R.drawable.v_bg_item);
                this.fragment.updateItemWeights(this.fragment.selectedIndex);
                break;
            }
            case 1:
                SubTitleSettingFragment.saveSubtitleColor(this.fragment, this.fragment.selectedIndex);
                SubTitleSettingFragment.logSettingEvent(this.fragment, "color");
                break;
            default:
                break;
        }
        // Returning true consumes the event so the following move and up events keep arriving.
        return true;
    }
}
