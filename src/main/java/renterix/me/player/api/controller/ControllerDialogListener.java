/*
 * Input-dialog listener that sets a user-entered URI on the current device and starts it playing
 * on a new background thread. Cancelling the dialog stops AirPlay on the UI thread instead.
 */
package renterix.me.player.api.controller;

import renterix.me.player.view.dialog.InputDialogListener;

/**
 * The Class ControllerDialogListener.
 */
final class ControllerDialogListener implements InputDialogListener {
    /**
     * @param controller
     *            the controller
     */
    ControllerDialogListener(AirPlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onCancel() {
        controller.activity.runOnUiThread(new ResetUiTask(this));
    }

    @Override
    public void onConfirm(String input) {
        // With no current device the URI is dropped, but playback is still attempted below.
        if (controller.currentDevice != null) {
            controller.currentDevice.setUri(input);
        }
        // A missing or unconnected session is started first; both branches then run PlayUrlTask on
        // a fresh thread.
        if (controller.airPlaySession != null && controller.airPlaySession.isConnected()) {
            new Thread(new PlayUrlTask(this)).start();
        } else {
            controller.startAirPlay();
            new Thread(new PlayUrlTask(this)).start();
        }
    }

    /**
     * The Controller
     */
    final AirPlayController controller;
}
