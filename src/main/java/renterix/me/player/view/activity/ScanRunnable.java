/*
 * Runs on the thread that ScanRetryRunnable starts. It binds the scan helper to the main activity
 * before starting the scan, then adds the JSON-RPC listener.
 */
package renterix.me.player.view.activity;

import renterix.me.player.util.JmDnsHelper;

final class ScanRunnable implements Runnable {
    final ScanRetryRunnable retry;

    ScanRunnable(ScanRetryRunnable retry) {
        this.retry = retry;
    }

    @Override
    public final void run() {
        JmDnsHelper jmDnsHelper = JmDnsHelper.getInstance();
        jmDnsHelper.setActivity(retry.activity);
        jmDnsHelper.startScan();
        jmDnsHelper.addJsonRpcListener();
    }
}
