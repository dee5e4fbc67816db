package renterix.me.player.api.controller;

import cn.pellador.airplay.Response;

/**
 * The Class ShowAuthErrorTask.
 */
final class ShowAuthErrorTask implements Runnable {
    /**
     * @param r
     *            the response listener
     * @param response
     *            the response
     */
    ShowAuthErrorTask(AirPlayResponseListener r, Response response) {
        listener = r;
        this.response = response;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // Runs on the UI thread. The 401 response is passed along so showAuthError can use the
        // reply.
        AirPlayController.showAuthError(listener.controller, response);
    }

    /**
     * The Listener
     */
    private final AirPlayResponseListener listener;
    /**
     * The Response
     */
    private final Response response;
}
