package cn.pellador.airplay.request;

import cn.pellador.airplay.AirPlayDevice;

/** POST /stop: the receiver ends playback. */
public final class StopRequest extends Request {
    public StopRequest(AirPlayDevice device) {
        super("POST", "/stop", null, device);
    }
}
