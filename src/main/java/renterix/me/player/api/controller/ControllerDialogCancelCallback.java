/*
 * Confirm-dialog listener whose positive choice resets the controller's AirPlay state through
 * resetAirPlay; the negative choice does nothing.
 */
package renterix.me.player.api.controller;

import renterix.me.player.view.dialog.ConfirmListener2;

/**
 * The Class ControllerDialogCancelCallback.
 */
final class ControllerDialogCancelCallback implements ConfirmListener2 {
    /**
     * @param controller
     *            the controller
     */
    ControllerDialogCancelCallback(AirPlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onPositive() {
        controller.resetAirPlay();
    }

    @Override
    public void onNegative() {
        // Do nothing
    }

    /**
     * The controller
     */
    private final AirPlayController controller;
}
