/*
 * Background task that brings up the local HTTP media server and starts AirPlay playback on a
 * device. It holds controller.httpLock for its whole run and first waits while httpLock[0] is
 * "true"; StopServerTask sets it to "false" and notifies, so this task does not go on while a stop
 * is in progress. It then checks that loading is still active, moves airPlayState from 1 to 2
 * around the server start, and, if loading was not cancelled in the meantime, sends a PlayRequest
 * and passes the server's returned string to AirPlayController.playUrl. Each failure path stops
 * AirPlay and posts a reset or toast task to the UI thread.
 */
package renterix.me.player.api.controller;

import java.util.Locale;

import cn.pellador.airplay.ConnectionPool;
import cn.pellador.airplay.AirPlayDevice;
import cn.pellador.airplay.DeviceConnection;
import cn.pellador.airplay.Response;
import cn.pellador.airplay.request.PlayRequest;
import cn.pellador.player.AirPlayServer;
import cn.pellador.player.CorePlayer;
import renterix.me.player.util.AppLog;

/**
 * The Class StartHttpServerTask.
 */
final class StartHttpServerTask implements Runnable {
    /**
     * @param controller the controller
     * @param device the target device
     */
    StartHttpServerTask(AirPlayController controller, AirPlayDevice device) {
        this.controller = controller;
        this.device = device;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        synchronized (controller.httpLock) {
            // The loop re-checks the flag after every wake-up; wait releases httpLock while
            // blocked.
            while ("true".equals(controller.httpLock[0])) {
                try {
                    AppLog.info("ActionBarController", "stopHttpServer wait");
                    CorePlayer.ntLogOutPut("stopHttpServer wait");
                    controller.httpLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Loading was cancelled or never shown, so the state goes back to 0 and the view
            // leaves AirPlay mode without starting the server.
            if (controller.loadingDialog == null || !controller.loading) {
                controller.airPlayState = 0;
                if (controller.videoView != null) {
                    controller.videoView.setIsAirPlay(false);
                }
                return;
            }

            // State 1 is set before the server starts and 2 after it, so other code can tell the
            // stage from airPlayState.
            controller.airPlayState = 1;
            controller.currentDevice = device;

            CorePlayer.ntLogOutPut("http server start");
            AppLog.info("ActionBarController", "http server start");
            // getIpAddress packs the first octet in the low byte: for example 0x0101A8C0 becomes
            // 192.168.1.1.
            int ipAddress = controller.wifiInfo.getIpAddress();
            // Locale.US keeps the digits ASCII whatever the device locale.
            String ipaddress = String.format(Locale.US, "%d.%d.%d.%d",
                    (ipAddress & 0xff),
                    (ipAddress >> 8 & 0xff),
                    (ipAddress >> 16 & 0xff),
                    (ipAddress >> 24 & 0xff));
            AirPlayServer.initServer(ipaddress);
            // A null or empty result takes the failure branch below.
            controller.mediaTitle = AirPlayServer.startServer(controller.videoInfoId);

            controller.airPlayState = 2;
            // Checked again because starting the server takes time, and loading may have been
            // cancelled meanwhile.
            if (controller.loadingDialog != null && controller.loading) {
                CorePlayer.ntLogOutPut("http server end");
                AppLog.info("ActionBarController", "http server end");
                ConnectionPool.addConnection(controller.currentDevice);
                if (controller.mediaTitle != null && controller.mediaTitle.length() != 0) {
                    DeviceConnection conn = ConnectionPool.getConnection(device);
                    if (conn != null) {
                        Response response = conn.sendRequest(new PlayRequest(device));
                        // Only a 200 reply goes on to playUrl; a null reply or any other code
                        // stops AirPlay.
                        if (response != null && response.getCode() == 200) {
                            AppLog.info("ActionBarController", "play url" + controller.mediaTitle);
                            // The session is started before the URL is sent, and both run on this
                            // background thread.
                            controller.startAirPlay();
                            AirPlayController.playUrl(controller, controller.mediaTitle, device);
                        } else {
                            controller.stopAirPlay();
                            if (controller.activity != null && !controller.activity.isFinishing()) {
                                controller.activity.runOnUiThread(new ResetViewTask(this));
                            }
                        }
                    } else {
                        controller.stopAirPlay();
                        if (controller.activity != null && !controller.activity.isFinishing()) {
                            controller.activity.runOnUiThread(new ResetViewAltTask(this));
                        }
                    }
                } else {
                    controller.stopAirPlay();
                    // Only this failure branch resets airPlayState to 0 itself.
                    controller.airPlayState = 0;
                    if (controller.activity != null && !controller.activity.isFinishing()) {
                        controller.activity.runOnUiThread(new ShowFailureToastTask(this));
                    }
                }
            } else {
                CorePlayer.ntLogOutPut("http server cacel");
                AppLog.info("ActionBarController", "stopHttpServer cacel");
                // Cancelled after the server came up, so the server just started is stopped and
                // the view leaves AirPlay mode.
                controller.stopHttpServer(true);
                controller.airPlayState = 0;
                if (controller.videoView != null) {
                    controller.videoView.setIsAirPlay(false);
                }

            }
        }
    }

    /**
     * The Controller
     */
    final AirPlayController controller;
    /**
     * The Device
     */
    private final AirPlayDevice device;
}
