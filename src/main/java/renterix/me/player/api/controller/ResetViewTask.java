package renterix.me.player.api.controller;

/**
 * The Class ResetViewTask.
 */
final class ResetViewTask implements Runnable {
    /**
     * @param outer
     *            the outer
     */
    ResetViewTask(StartHttpServerTask outer) {
        this.parent = outer;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // Runs on the UI thread after the device rejected the play request.
        parent.controller.stopAirPlayPlayback();
    }

    /**
     * The "parent"
     */
    private final StartHttpServerTask parent;
}
