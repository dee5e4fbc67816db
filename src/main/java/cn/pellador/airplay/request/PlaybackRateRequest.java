/*
 * Builds the POST request that sets the receiver's playback rate.
 */
package cn.pellador.airplay.request;

import cn.pellador.airplay.AirPlayDevice;

/** POST /rate?value=r: 0 pauses, 1 plays. */
public final class PlaybackRateRequest extends Request {
    public PlaybackRateRequest(double rate, AirPlayDevice device) {
        // A double joins with a decimal point, so rate 1 sends "/rate?value=1.0".
        super("POST", "/rate?value=" + rate, null, device);
    }
}
