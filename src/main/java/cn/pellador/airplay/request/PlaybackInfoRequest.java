package cn.pellador.airplay.request;

import cn.pellador.airplay.Device2;

/** GET /playback-info: a plist with the receiver's duration and position in seconds. */
public final class PlaybackInfoRequest extends Request {
    public PlaybackInfoRequest(Device2 device) {
        super("GET", "/playback-info", null, device);
    }

    /** Response reads duration and position from the body only for this type. */
    @Override
    public String getType() {
        return "playback-info";
    }
}
