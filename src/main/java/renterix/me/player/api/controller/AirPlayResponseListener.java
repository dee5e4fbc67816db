/*
 * Handles the reply to one AirPlay request on a device connection and turns it into follow-up work
 * for the controller. onResponse detaches itself from the connection, then branches on the status
 * code. 401 posts an auth error, 200 sends a playback-rate request and two end-time property
 * requests before posting the start task, and anything else posts a refresh. onError posts the
 * error task instead. Every posted task runs on the UI thread through the controller's activity
 * and reads back the controller, connection and device fields kept here.
 */
package renterix.me.player.api.controller;

import cn.pellador.airplay.ConnectionListener;
import cn.pellador.airplay.ConnectionPool;
import cn.pellador.airplay.AirPlayDevice;
import cn.pellador.airplay.DeviceConnection;
import cn.pellador.airplay.Response;
import cn.pellador.airplay.request.PlaybackRateRequest;
import cn.pellador.airplay.request.PropertyRequest;
import cn.pellador.player.AirPlayServer;
import renterix.me.player.util.AppLog;

/**
 * The Class AirPlayResponseListener.
 */
final class AirPlayResponseListener implements ConnectionListener {
    /**
     * Instantiates a new air play response listener.
     *
     * @param outer
     *            the outer
     * @param connection
     *            the connection
     * @param device
     *            the device
     */
    AirPlayResponseListener(AirPlayController outer, DeviceConnection connection, AirPlayDevice device) {
        this.controller = outer;
        this.connection = connection;
        this.device = device;
    }

    @Override
    public void onResponse(Response response) {
        // Detaches this listener before anything else, so it handles only this one reply.
        connection.setListener(null);
        // Logs "null" in place of the code when no response came back.
        AppLog.info("ActionBarController", "responseOk" + (response != null ? response.getCode() : null));
        // A null response matches neither this nor the 200 test, so it falls through to the
        // refresh branch.
        if (response != null && response.getCode() == 401) {
            // The device needs password authentication but none was given or the password is incorrect
            controller.activity.runOnUiThread(new ShowAuthErrorTask(this, response));
        } else if (response != null && response.getCode() == 200) {
            // Uses the pooled connection for the device rather than the connection field, which
            // has just been detached.
            DeviceConnection cc = ConnectionPool.getConnection(device);
            PlaybackRateRequest rt = new PlaybackRateRequest(1.0, controller.currentDevice);
            // Set the playback rate
            cc.sendRequest(rt);
            // The plist is converted to binary once, and the same bytes are sent for both the
            // forward and reverse end-time properties.
            byte[] bins = AirPlayServer.plistXmltobin(PropertyRequest.createEndTimePlist());
            PropertyRequest propertyRequest = new PropertyRequest(controller.currentDevice, "setProperty?forwardEndTime", bins);
            ConnectionPool.getConnection(device).sendRawRequest(propertyRequest);
            PropertyRequest propertyRequest1 = new PropertyRequest(controller.currentDevice, "setProperty?reverseEndTime", bins);
            ConnectionPool.getConnection(device).sendRawRequest(propertyRequest1);
            // Posted only after the rate and property requests have been handed to the connection.
            controller.activity.runOnUiThread(new AirPlayStartTask(this));
        } else {
            // Covers null responses and every code other than 401 and 200.
            controller.activity.runOnUiThread(new RefreshTask(this));
        }
    }

    @Override
    public void onError() {
        controller.activity.runOnUiThread(new ResponseErrorTask(this));
    }

    /**
     * The Controller
     */
    final AirPlayController controller;
    /**
     * The Connection
     */
    final DeviceConnection connection;
    /**
     * The Device
     */
    final AirPlayDevice device;
}
