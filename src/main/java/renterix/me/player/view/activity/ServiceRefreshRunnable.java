/*
 * Stops discovery by removing the JSON-RPC listener and then the scan, the reverse of the order
 * ScanRunnable sets them up.
 */
package renterix.me.player.view.activity;

import renterix.me.player.util.JmDnsHelper;

final class ServiceRefreshRunnable implements Runnable {
    final MainActivity activity;

    ServiceRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        JmDnsHelper.getInstance().removeJsonRpcListener();
        JmDnsHelper.getInstance().stopScan();
    }
}
