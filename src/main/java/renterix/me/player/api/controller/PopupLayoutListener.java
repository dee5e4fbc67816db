/*
 * Keeps the controller's popup window in line with the watched view. While the popup is showing,
 * each layout change sets its width to the view width minus its right padding, and -2 keeps the
 * height wrapping its content.
 */
package renterix.me.player.api.controller;

import android.view.View;

final class PopupLayoutListener implements View.OnLayoutChangeListener {
	final CorePlayerController controller;
	PopupLayoutListener(final CorePlayerController controller){
		this.controller = controller;
	}
	@Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                                int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (controller.popupWindow != null && v != null) {
            if (controller.popupWindow.isShowing()) {
                controller.popupWindow.update(v.getWidth() - v.getPaddingRight(),
                        -2);
            }
        }
    }
}
