package cn.pellador.airplay.request;

import cn.pellador.airplay.Device2;

/** POST /stop: the receiver ends playback. */
public final class StopRequest extends Request {
    public StopRequest(Device2 device) {
        super("POST", "/stop", null, device);
    }
}
