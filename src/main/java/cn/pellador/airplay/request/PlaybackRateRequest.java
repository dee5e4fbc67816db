package cn.pellador.airplay.request;

import cn.pellador.airplay.Device2;

/** POST /rate?value=r: 0 pauses, 1 plays. */
public final class PlaybackRateRequest extends Request {
    public PlaybackRateRequest(double rate, Device2 device) {
        super("POST", "/rate?value=" + rate, null, device);
    }
}
