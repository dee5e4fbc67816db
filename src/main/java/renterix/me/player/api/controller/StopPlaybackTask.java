package renterix.me.player.api.controller;

import cn.pellador.airplay.ConnectionPool;
import cn.pellador.airplay.AirPlayDevice;
import cn.pellador.airplay.DeviceConnection;
import cn.pellador.airplay.Response;
import cn.pellador.airplay.request.StopRequest;
import cn.pellador.player.CorePlayer;
import renterix.me.player.util.AppLog;

/**
 * The Class StopPlaybackTask.
 */
final class StopPlaybackTask implements Runnable {
    /**
     * @param controller
     *            the controller
     * @param device
     *            the device
     * @param remove
     *            whether to remove the device's connection
     */
    StopPlaybackTask(AirPlayController controller, AirPlayDevice device, boolean remove) {
        this.controller = controller;
        this.device = device;
        stopRemote = remove;
        // Read now: stopAirPlay and continuePlay clear airPlayState right after starting this task.
        playing = controller.airPlayState == 3;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // With no device, nothing is sent and no connection is removed.
        if (device == null) {
            return;
        }
        // 3: a device is currently playing
        if (playing) {
            CorePlayer.ntLogOutPut("stop start");
            AppLog.info("ActionBarController", "stop start");
            DeviceConnection conn = ConnectionPool.getConnection(device);
            if (conn != null) {
                // The listener is detached first so a response handler such as
                // AirPlayResponseListener does not react to the stop.
                conn.setListener(null);
                Response resp = conn.sendRequest(new StopRequest(device));
                AppLog.info("ActionBarController", "reponse" + resp);
            }
            AppLog.info("ActionBarController", "stop end");
            // The connection is removed only after the stop request has been sent over it.
            if (device != null && stopRemote) {
                ConnectionPool.removeConnection(device);
            }
            CorePlayer.ntLogOutPut("stop end");
        } else {
            if (device != null && stopRemote) {
                ConnectionPool.removeConnection(device);
            }
        }
    }

    /** The Controller */
    private final AirPlayController controller;
    /** The Device */
    private final AirPlayDevice device;
    /** Whether to remove the device's connection */
    private final boolean stopRemote;
    /** Whether a device was playing when the stop was asked for */
    private final boolean playing;
}
