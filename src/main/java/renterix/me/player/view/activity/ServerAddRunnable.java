/*
 * Logs in to the given server with the application context, if one was supplied. It then stops the
 * scan whether or not a server was given.
 */
package renterix.me.player.view.activity;

import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.JmDnsHelper;
import renterix.me.player.util.ServerLoginHelper;

final class ServerAddRunnable implements Runnable {
    final MainActivity activity;

    final NetworkShare server;

    ServerAddRunnable(MainActivity activity, NetworkShare server) {
        this.activity = activity;
        this.server = server;
    }

    @Override
    public final void run() {
        if (server != null) {
            ServerLoginHelper.getInstance().login(server, activity.getApplicationContext());
        }

        // Reached even when server is null, so the scan always stops.
        JmDnsHelper.getInstance().stopScan();
    }
}
