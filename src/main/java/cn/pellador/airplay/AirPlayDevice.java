/*
 * Holds a receiver's address, an id, a hex form of a colon-separated source, a random per-instance
 * uuid, and the digest values nonce, realm and uri, which other code sets and reads. Equality and
 * hashing use only hexId, host and port. The auth values and the uuid can therefore change or
 * differ without affecting them. clearAuthInfo resets the three auth values together.
 */
package cn.pellador.airplay;

import java.util.UUID;

public final class AirPlayDevice {
    /**
     * Digest auth values, written through the setters and read by ReverseChannel.setDevice. They
     * are outside equals and hashCode, so changing them never moves a device in a hash map.
     */
    private String nonce;
    private String realm;
    private String uri;

    public AirPlayDevice(String deviceId, String deviceHost, int devicePort, String hexSource) {
        this.host = deviceHost;
        this.id = deviceId;
        this.port = devicePort;
        if (hexSource == null) {
            this.hexId = null;
        } else {
            // For example "aa:bb:cc" becomes "0xaabbcc". A null source leaves hexId null, and
            // equals and hashCode treat null as a matching value.
            this.hexId = toHex(hexSource);
        }
        // Fresh on every construction, so two devices equal under equals still get different
        // uuids.
        this.uuid = UUID.randomUUID().toString();
    }

    // Joins the colon-separated parts and prefixes them with "0x"
    private static String toHex(String text) {
        String[] parts = text.split(":");
        String result = "0x";
        for (int i = 0; (parts != null) && (i < parts.length); i++) {
            result = result + parts[i];
        }
        return result;
    }

    private String uuid;
    private String id;
    private int port;

    public final String getId() {
        return id;
    }

    public final void setNonce(String value) {
        nonce = value;
    }

    public final String getHost() {
        return host;
    }

    public final void setRealm(String value) {
        realm = value;
    }

    public final int getPort() {
        return port;
    }

    public final void setUri(String value) {
        uri = value;
    }

    public final String getUuid() {
        return uuid;
    }

    private String host;
    private String hexId;

    public final String getHexId() {
        return hexId;
    }

    @Override
    public final boolean equals(Object other) {
        boolean bool = true;
        if (this == other) {
            return bool;
        }
        if (other == null) {
            return (false);
        }
        if (getClass() != other.getClass()) {
            return (false);
        }
        AirPlayDevice otherDevice = (AirPlayDevice) other;
        if (hexId == null) {
            if (otherDevice.hexId != null) {
                return false;
            }
        } else if (!hexId.equals(otherDevice.hexId)) {
            return false;
        }

        if (host == null) {
            if (otherDevice.host != null) {
                return false;
            }
        } else if (!host.equals(otherDevice.host)) {
            return (false);
        }
        if (port != otherDevice.port) {
            bool = false;
        }
        return (bool);
    }

    public final String getNonce() {
        return nonce;
    }

    public final String getRealm() {
        return realm;
    }

    public final String getUri() {
        return uri;
    }

    @Override
    public final int hashCode() {
        // With hexId and host null and port 80, this gives 31 * (31 * 31) + 80 = 29871. It mixes
        // the same three fields that equals compares.
        int i = 31;
        int j = hexId == null ? 0 : hexId.hashCode();
        return (31 * (31 * (i + j) + (host != null ? host.hashCode() : 0)) + port);
    }

    public final void clearAuthInfo() {
        nonce = null;
        realm = null;
        uri = null;
    }
}
