/*
 * Runnable that sends one playback-rate request to a device over its pooled connection and logs
 * the reply. It does nothing when the pool holds no connection for that device.
 */
package renterix.me.player.api.controller;

import cn.pellador.airplay.ConnectionPool;
import cn.pellador.airplay.AirPlayDevice;
import cn.pellador.airplay.DeviceConnection;
import cn.pellador.airplay.Response;
import cn.pellador.airplay.request.PlaybackRateRequest;
import renterix.me.player.util.AppLog;

/**
 * The Class SendRequestTask.
 */
final class SendRequestTask implements Runnable {
    /**
     * @param device
     *            the target device
     * @param value
     *            the playback rate
     */
    SendRequestTask(AirPlayController controller, AirPlayDevice device, int value) {
        this.controller = controller;
        this.device = device;
        // The rate is an int here and goes straight into PlaybackRateRequest.
        this.value = value;
    }

    @Override
    public void run() {
        // Looks the connection up at run time, so a connection that was removed after this task
        // was built is simply skipped.
        DeviceConnection conn = ConnectionPool.getConnection(device);
        if (conn != null) {
            // sendRequest hands back the reply, so run waits for it; the reply is only logged.
            Response resp = conn.sendRequest(new PlaybackRateRequest(value, device));
            AppLog.info("ActionBarController", "reponse" + resp);
        }
    }

    /** The Controller */
    private final AirPlayController controller;
    /** The Device */
    private final AirPlayDevice device;
    /** The Value */
    private final int value;
}
