package cn.pellador.airplay.request;

import android.net.Uri;

import cn.pellador.airplay.AirPlayDevice;
import cn.pellador.airplay.HashUtil;

/**
 * One HTTP request to an AirPlay receiver. getCommand gives the request line and headers, each
 * ending in CRLF; DeviceConnection adds the blank line and, in sendRawRequest, the body.
 */
public abstract class Request {
    private final String method;
    private final String path;
    private final String contentType;
    private final AirPlayDevice device;
    private byte[] body = new byte[0];

    Request(String method, String path, String contentType, AirPlayDevice device) {
        this.method = method;
        this.path = path;
        this.contentType = contentType;
        this.device = device;
    }

    public String getCommand() {
        String command = method + " " + path + " HTTP/1.1\r\n"
                + "User-Agent: MediaControl/1.0\r\n"
                + "X-Apple-Session-ID: " + device.getUuid() + "\r\n"
                + (contentType != null ? "Content-Type: " + contentType + "\r\n" : "")
                + "Content-Length: " + body.length + "\r\n";
        // After a 401 the device holds the challenge's nonce and realm, and in uri the password
        // the user typed (ReverseChannel.setDevice signs POST /reverse the same way).
        if (device.getNonce() != null && device.getRealm() != null) {
            String ha1 = HashUtil.hash("AirPlay:" + device.getRealm() + ":" + Uri.decode(device.getUri()));
            String response = HashUtil.hash(ha1 + ":" + device.getNonce() + ":" + HashUtil.hash(method + ":" + path));
            command += "Authorization: Digest username=\"AirPlay\", realm=\"" + device.getRealm() + "\", nonce=\""
                    + device.getNonce() + "\", uri=\"" + path + "\", response=\"" + response + "\"\r\n";
        }
        return command;
    }

    /** Tells Response how to read the reply; only PlaybackInfoRequest names one. */
    public String getType() {
        return null;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }
}
