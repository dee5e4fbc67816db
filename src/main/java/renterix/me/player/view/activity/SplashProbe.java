package renterix.me.player.view.activity;

import renterix.me.player.util.DeviceListener;
import renterix.me.player.util.JmDnsHelper;

/**
 * The splash screen's search for a media server: first the saved servers (SplashProbeTask), then,
 * when none answers, mDNS discovery; the first server found is added by ServerAddedRunnable.
 */
final class SplashProbe implements DeviceListener {
    final SplashActivity activity;

    private SplashProbeTask task;

    private Thread scanThread;

    SplashProbe(SplashActivity activity) {
        this.activity = activity;
    }

    final void startProbe() {
        task = new SplashProbeTask(activity, activity);
        task.execute();
    }

    final void onProbeFailed() {
        final JmDnsHelper helper = JmDnsHelper.getInstance();
        helper.setActivity(activity);
        helper.deviceListener = this;
        // JmDNS opens its sockets off the main thread.
        scanThread = new Thread(new Runnable() {
            @Override
            public void run() {
                helper.startScan();
                helper.addJsonRpcListener();
            }
        });
        scanThread.start();
    }

    @Override
    public void onDeviceAdded(String name, String ip, int port, String deviceId) {
        activity.handler.post(new ServerAddedRunnable(activity, name, ip, port));
    }

    @Override
    public void onDeviceRemoved(String name, String ip, int port, String deviceId) {
    }

    /** Cancels the probe task and ends discovery; closing JmDNS blocks, so it runs on a thread. */
    final void stop() {
        if (task != null) {
            task.cancel(true);
        }
        if (scanThread != null) {
            final Thread started = scanThread;
            scanThread = null;
            final JmDnsHelper helper = JmDnsHelper.getInstance();
            helper.deviceListener = null;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        started.join();
                    } catch (InterruptedException e) {
                        return;
                    }
                    helper.removeJsonRpcListener();
                    helper.stopScan();
                }
            }).start();
        }
    }
}
