/*
 * Popup dismiss listener that brings back the video view's controller bar when the popup closes.
 */
package renterix.me.player.api.controller;

import android.widget.PopupWindow;

/**
 * The Class PopupDismissAltListener.
 */
final class PopupDismissAltListener implements PopupWindow.OnDismissListener {
    PopupDismissAltListener(AirPlayController controller2) {
        controller = controller2;
    }

    @Override
    public void onDismiss() {
        // Expects controller.videoView to be set when the popup is dismissed.
        controller.videoView.showControllerBar();
    }

    /**
     * The "Controller"
     */
    private final AirPlayController controller;
}
