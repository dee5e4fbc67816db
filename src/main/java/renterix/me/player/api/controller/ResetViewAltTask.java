package renterix.me.player.api.controller;

/**
 * The Class ResetViewAltTask.
 */
final class ResetViewAltTask implements Runnable {
    /**
     * @param outer
     *            the outer
     */
    ResetViewAltTask(StartHttpServerTask outer) {
        this.parent = outer;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // Runs on the UI thread when no pooled connection existed for the device.
        parent.controller.stopAirPlayPlayback();
    }

    /**
     * The "parent"
     */
    private final StartHttpServerTask parent;
}
