/*
 * UI-thread task posted by AirPlayResponseListener.onError. It detaches the listener from its
 * connection, then stops the AirPlay session and its playback.
 */
package renterix.me.player.api.controller;

import renterix.me.player.util.AppLog;

/**
 * The Class ResponseErrorTask.
 */
final class ResponseErrorTask implements Runnable {
    /**
     * @param r
     *            the response listener
     */
    ResponseErrorTask(AirPlayResponseListener r) {
        listener = r;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        AppLog.info("ActionBarController", "onError");
        // Same detach as in onResponse, so no further replies reach the failed listener.
        listener.connection.setListener(null);
        listener.controller.stopAirPlay();
        listener.controller.stopAirPlayPlayback();
    }

    /**
     * The Listener
     */
    private final AirPlayResponseListener listener;
}
