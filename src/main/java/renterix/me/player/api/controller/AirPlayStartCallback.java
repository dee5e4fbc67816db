package renterix.me.player.api.controller;

import cn.pellador.airplay.AirPlayDevice;
import renterix.me.player.widget.fastscroller.ActionCallback;

/**
 * The Class AirPlayStartCallback.
 */
final class AirPlayStartCallback implements ActionCallback {
    /**
     * @param outer
     *            the outer
     * @param device
     *            the device
     */
    AirPlayStartCallback(AirPlayScrollerListener outer, AirPlayDevice device) {
        this.parent = outer;
        this.device = device;
    }

    @Override
    public void onTrigger() {
        // Deferred start, triggered by the video view. It uses the device captured when the user
        // made the selection.
        AirPlayController.startPlayback(parent.controller, device);
    }

    /**
     * The Parent
     */
    private final AirPlayScrollerListener parent;
    /**
     * The Device
     */
    private final AirPlayDevice device;
}
