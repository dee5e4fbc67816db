/*
 * When the popup window this listener is attached to closes, it shows the controller bar of
 * AirPlayController's video view again.
 */
package renterix.me.player.api.controller;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final AirPlayController controller;

    PopupDismissListener(AirPlayController paramAirPlayController) {
        this.controller = paramAirPlayController;
    }

    @Override
    public final void onDismiss() {
        controller.videoView.showControllerBar();
    }
}
