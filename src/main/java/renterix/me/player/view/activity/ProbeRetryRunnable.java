/*
 * Posted by SplashProbeTask to enter the main screen once the minimum splash time has passed.
 */
package renterix.me.player.view.activity;

final class ProbeRetryRunnable implements Runnable {
    final SplashProbeTask probeTask;

    ProbeRetryRunnable(SplashProbeTask probeTask) {
        this.probeTask = probeTask;
    }

    @Override
    public final void run() {
        probeTask.activity.enterMain();
    }
}
