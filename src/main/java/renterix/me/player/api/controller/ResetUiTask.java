package renterix.me.player.api.controller;

/**
 * The Class ResetUiTask.
 */
final class ResetUiTask implements Runnable {
    /**
     * @param outer
     *            the outer
     */
    ResetUiTask(ControllerDialogListener outer) {
        parent = outer;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // The session is stopped before playback is reset, the same order ControllerDialogCallback
        // uses.
        parent.controller.stopAirPlay();
        parent.controller.stopAirPlayPlayback();
    }

    /**
     * The "parent"
     */
    private final ControllerDialogListener parent;
}
