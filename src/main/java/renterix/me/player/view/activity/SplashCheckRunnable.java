/*
 * Starts the splash probe only when the network is connected and a probe exists. Otherwise it does
 * nothing.
 */
package renterix.me.player.view.activity;

import renterix.me.player.util.NetworkUtils;

final class SplashCheckRunnable implements Runnable {
    final SplashActivity activity;

    SplashCheckRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (NetworkUtils.isNetworkConnected(activity) && activity.probe != null) {
            activity.probe.startProbe();
        }
    }
}
