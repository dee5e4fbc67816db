package renterix.me.player.api.controller;

/**
 * The Class PlayUrlTask.
 */
final class PlayUrlTask implements Runnable {
    /**
     * @param outer
     *            the outer
     */
    PlayUrlTask(ControllerDialogListener outer) {
        parent = outer;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // mediaTitle and currentDevice are read when the thread runs, not when the task is
        // created.
        AirPlayController.playUrl(parent.controller, parent.controller.mediaTitle, parent.controller.currentDevice);
    }

    /**
     * The "parent"
     */
    private final ControllerDialogListener parent;
}
