/*
 * Records a server found during the splash. Only when the activity's list exists and is empty does
 * it build a NetworkShare from the name, IP and port and add it. If that leaves a single entry, it
 * saves the entry, hands it to the server controller and connects. It then delays entry to the
 * main screen until the minimum splash time has passed.
 */
package renterix.me.player.view.activity;

import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.AppLog;

final class ServerAddedRunnable implements Runnable {
    final SplashActivity activity;
    final String serverName;
    final String serverIp;
    final int serverPort;

    ServerAddedRunnable(SplashActivity activity, final String serverName, final String serverIp, final int serverPort) {
        this.activity = activity;
        this.serverName = serverName;
        this.serverIp = serverIp;
        this.serverPort = serverPort;
    }

    @Override
    public final void run() {
        // The condition reduces to a list that exists and is empty, so a discovery after the list
        // has an entry is ignored.
        if (activity.servers != null && (activity.servers == null || activity.servers.size() <= 0)) {
                activity.currentServer = new NetworkShare(null, serverName, null,
                        null, serverIp, serverPort,
                        null, "RenteRixMe", null, null);
                activity.servers.add(activity.currentServer);
                if (activity.servers != null && activity.servers.size() == 1) {

                    AppLog.info("JmDnsHelper", "addServer" + serverName + "ip");
                    activity.currentServer = activity.servers.get(0);
                    // The instance returned by save replaces the unsaved one before the controller
                    // receives it.
                    activity.currentServer = activity.serverDao.save(activity.currentServer);
                    activity.serverController.setServer(activity.currentServer);
                    activity.serverController.connect();

                }
                long time = System.currentTimeMillis() - activity.startTime;
                // For example, with a 3000 ms minimum and 1200 ms elapsed, entry runs 1800 ms
                // later. If the minimum has already passed, nothing is posted here and any pending
                // MSG_CHECK stays.
                if (time < SplashActivity.MIN_SPLASH_DELAY) {
                    // Removing MSG_CHECK stops SplashHandler from calling enterMain before this
                    // delayed call.
                    activity.handler.removeMessages(SplashActivity.MSG_CHECK);
                    activity.delay = SplashActivity.MIN_SPLASH_DELAY - time;
                    RetryRunnable retryRunnable = new RetryRunnable(this);
                    activity.handler.postDelayed(retryRunnable, activity.delay);
                }
                AppLog.info("JmDnsHelper", "addServer");
        }
    }
}
