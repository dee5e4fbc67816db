/*
 * Reacts to the device picker being shown, a device being picked and the picker being hidden.
 * Showing the picker tears down any AirPlay session, and hiding it re-enables the menu item.
 * Picking a device shows the loading state and, if a device was already playing, restarts playback
 * on the new one. When the local video view is visible, it saves the view's position and duration,
 * releases the view and hands off to AirPlayController.startPlayback, either at once or through an
 * AirPlayStartCallback that the view fires later.
 */
package renterix.me.player.api.controller;

import android.view.View;

import cn.pellador.airplay.AirPlayDevice;
import renterix.me.player.R;
import renterix.me.player.util.AppLog;
import renterix.me.player.widget.fastscroller.ControllerListener;

/**
 * The Class AirPlayScrollerListener.
 */
final class AirPlayScrollerListener implements ControllerListener {
    /**
     * Instantiates a new scroller listener.
     */
    AirPlayScrollerListener(AirPlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onShow() {
        if (controller.popupMenu != null) {
            controller.popupMenu.dismissPopup();
        }
        // Stops the session first and then resets playback, the same order the dialog callbacks
        // use.
        controller.stopAirPlay();
        controller.stopAirPlayPlayback();
    }

    @Override
    public void onSelect(AirPlayDevice device) {
        controller.showAirPlayLoading();
        // 3: a device is currently playing
        if (controller.currentDevice != null && controller.airPlayState == 3) {
            // The session on the old device is stopped before playback starts on the newly picked
            // one.
            controller.stopAirPlay();
            AirPlayController.startPlayback(controller, device);
        }
        if (controller.popupMenu != null) {
            controller.popupMenu.dismissPopup();
        }
        // The local-to-remote handoff below runs only when controller.controller is set and the
        // video view is showing.
        if (controller.controller != null) {
            if (controller.videoView != null && controller.videoView.getVisibility() == View.VISIBLE) {
                controller.videoView.setIsAirPlay(true);
                // This reading is only logged; the position is read again after pausing, and that
                // later value is the one kept.
                controller.position = controller.videoView.getCurrentPosition();
                controller.duration = controller.videoView.getDuration();
                AppLog.info("ActionBarController", "lastTime" + controller.position);
                controller.videoView.pause();
                // The decode mode has to be read before release, because the branch below depends
                // on it.
                controller.videoDecode = controller.videoView.getVideoDecode();
                controller.position = controller.videoView.getCurrentPosition();
                controller.hideSubtitle();
                controller.videoView.release();
                controller.videoView.setVisibility(View.GONE);
                // Decode mode 1 starts remote playback at once; any other mode waits for the
                // view's AirPlay-start event.
                if (1 == controller.videoView.getVideoDecode()) {
                    AirPlayController.startPlayback(controller, device);
                } else {
                    // The callback keeps this listener and the picked device so it can start
                    // playback when the view fires.
                    controller.videoView.setOnAirPlayStartListener(new AirPlayStartCallback(this, device));
                }
            }
        }
    }

    @Override
    public void onHide() {
        // Re-enable the menu item and restore its icon
        if (controller.menuItem != null) {
            controller.menuItem.setEnabled(true);
            controller.menuItem.setIcon(R.drawable.tab_nor);
        }
    }

    /**
     * The controller
     */
    final AirPlayController controller;
}
