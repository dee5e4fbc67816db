package cn.pellador.airplay.request;

import cn.pellador.airplay.AirPlayDevice;

public final class PlayRequest extends Request {
    private final String url;
    private final double startPosition;

    /**
     * GET /server-info: the probe sent before playing. A receiver answers it without a password.
     */
    public PlayRequest(AirPlayDevice device) {
        super("GET", "/server-info", null, device);
        url = null;
        startPosition = 0;
    }

    /**
     * POST /play of url from startPosition, a fraction of the duration (0.25 starts a quarter of
     * the way in). The caller sets the binary form of getPlistXml() as the body.
     */
    public PlayRequest(String url, double startPosition, AirPlayDevice device) {
        super("POST", "/play", "application/x-apple-binary-plist", device);
        this.url = url;
        this.startPosition = startPosition;
    }

    public String getPlistXml() {
        String location = url.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\"><dict>"
                + "<key>Content-Location</key><string>" + location + "</string>"
                + "<key>Start-Position</key><real>" + startPosition + "</real></dict></plist>";
    }
}
