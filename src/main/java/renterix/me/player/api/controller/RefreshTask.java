/*
 * Ends an AirPlay session by stopping AirPlay first and then its playback, in that order.
 */
package renterix.me.player.api.controller;

final class RefreshTask implements Runnable {
    final AirPlayResponseListener controller;

    RefreshTask(AirPlayResponseListener controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        this.controller.controller.stopAirPlay();
        this.controller.controller.stopAirPlayPlayback();
    }
}
