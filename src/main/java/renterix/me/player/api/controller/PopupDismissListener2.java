/*
 * Popup dismiss listener that shows the video view's controller bar again once the popup closes.
 */
package renterix.me.player.api.controller;

import android.widget.PopupWindow;

/**
 * The Class PopupDismissListener2.
 */
final class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    PopupDismissListener2(AirPlayController controller2) {
        controller = controller2;
    }

    @Override
    public void onDismiss() {
        // Expects controller.videoView to be non-null at dismiss time.
        controller.videoView.showControllerBar();
    }

    /**
     * The controller
     */
    private final AirPlayController controller;
}
