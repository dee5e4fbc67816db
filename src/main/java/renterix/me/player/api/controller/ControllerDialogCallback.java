/*
 * Confirm-dialog listener whose positive choice ends the AirPlay session and then its playback,
 * while the negative choice leaves everything as it is.
 */
package renterix.me.player.api.controller;

import renterix.me.player.view.dialog.ConfirmListener2;

/**
 * The Class ControllerDialogCallback.
 */
final class ControllerDialogCallback implements ConfirmListener2 {
    /**
     * @param controller
     *            the controller
     */
    ControllerDialogCallback(AirPlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onPositive() {
        controller.stopAirPlay();
        controller.stopAirPlayPlayback();
    }

    @Override
    public void onNegative() {
        // Do nothing
    }

    /**
     * The Outer
     */
    private final AirPlayController controller;
}
