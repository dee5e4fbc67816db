/*
 * Starts a network service scan on a new thread if none is running and drops pending scanRunnable
 * posts. If a scan is already running, it checks again in three seconds.
 */
package renterix.me.player.view.activity;

import renterix.me.player.util.JmDnsHelper;

final class ScanRetryRunnable implements Runnable {
	final MainActivity activity;

	ScanRetryRunnable(MainActivity activity) {
        this.activity = activity;
	}

    @Override
    public final void run() {
		JmDnsHelper jmDnsHelper = JmDnsHelper.getInstance();
		if (!jmDnsHelper.isScanning()) {
			new Thread(new ScanRunnable(this)).start();
			activity.handler.removeCallbacks(activity.scanRunnable);
		} else {
			activity.handler.postDelayed(activity.scanRunnable, 3000);
		}
	}
}
