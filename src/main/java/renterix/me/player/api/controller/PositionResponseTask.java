/*
 * Sends a playback position to the current AirPlay device over its pooled connection and logs the
 * reply. Nothing is sent when there is no current device or no connection.
 */
package renterix.me.player.api.controller;

import cn.pellador.airplay.ConnectionPool;
import cn.pellador.airplay.DeviceConnection;
import cn.pellador.airplay.request.PositionRequest;
import renterix.me.player.util.AppLog;

final class PositionResponseTask implements Runnable {
    final AirPlayController controller;
    final long timeMillis;

    PositionResponseTask(AirPlayController controller, long timeMillis) {
        this.controller = controller;
        this.timeMillis = timeMillis;
    }

    @Override
    public final void run() {
        if (this.controller.currentDevice != null) {
            DeviceConnection socket = ConnectionPool.getConnection(this.controller.currentDevice);
            if (socket != null) {
                // Milliseconds become whole seconds by integer division, e.g. 90500 becomes 90.
                AppLog.info("ActionBarController", "reponse" + socket.sendRequest(new PositionRequest(this.timeMillis / 1000L, this.controller.currentDevice)));
            }
        }
    }
}
