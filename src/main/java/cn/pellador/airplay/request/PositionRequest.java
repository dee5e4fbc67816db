package cn.pellador.airplay.request;

import cn.pellador.airplay.AirPlayDevice;

/** POST /scrub?position=s: the receiver seeks to s seconds. */
public final class PositionRequest extends Request {
    public PositionRequest(long seconds, AirPlayDevice device) {
        super("POST", "/scrub?position=" + seconds, null, device);
    }
}
