/*
 * Posted by ServerAddedRunnable to enter the main screen once the minimum splash time has passed.
 */
package renterix.me.player.view.activity;

final class RetryRunnable implements Runnable {
    final ServerAddedRunnable serverAdded;

    RetryRunnable(ServerAddedRunnable serverAdded) {
        this.serverAdded = serverAdded;
    }

    @Override
    public final void run() {
        serverAdded.activity.enterMain();
    }
}
