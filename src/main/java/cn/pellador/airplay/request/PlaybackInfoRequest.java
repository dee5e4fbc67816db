package cn.pellador.airplay.request;

import cn.pellador.airplay.AirPlayDevice;

/** GET /playback-info: a plist with the receiver's duration and position in seconds. */
public final class PlaybackInfoRequest extends Request {
    public PlaybackInfoRequest(AirPlayDevice device) {
        super("GET", "/playback-info", null, device);
    }

    /** Response reads duration and position from the body only for this type. */
    @Override
    public String getType() {
        return "playback-info";
    }
}
