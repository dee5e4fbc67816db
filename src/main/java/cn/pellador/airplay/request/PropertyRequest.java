package cn.pellador.airplay.request;

import cn.pellador.airplay.AirPlayDevice;

/** PUT /&lt;command&gt;, e.g. "setProperty?forwardEndTime", with a binary plist body. */
public final class PropertyRequest extends Request {
    public PropertyRequest(AirPlayDevice device, String command, byte[] body) {
        super("PUT", "/" + command, "application/x-apple-binary-plist", device);
        setBody(body);
    }

    /** An end time of all zeros (an invalid time), which leaves the end of the media in force. */
    public static String createEndTimePlist() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\"><dict><key>value</key><dict>"
                + "<key>epoch</key><integer>0</integer><key>flags</key><integer>0</integer>"
                + "<key>timescale</key><integer>0</integer><key>value</key><integer>0</integer>"
                + "</dict></dict></plist>";
    }
}
