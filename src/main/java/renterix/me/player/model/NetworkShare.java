/*
 * Saved connection settings for a network share: protocol, host, port, account, path, alias,
 * charset and, for UPnP, the device descriptor. Identity is host plus protocol plus uuid, so
 * entries for the same host and protocol differ only when their UPnP ids differ; name, path, port
 * and account do not count. Every field can be changed through setters except uuid, which is
 * derived once in the full constructor.
 */
package renterix.me.player.model;

import android.text.TextUtils;

import java.io.Serializable;

public final class NetworkShare implements Serializable {

    private Integer id;
    private String name;
    private String path;
    private String account;
    private String host;
    private Integer port;
    private String alias;
    private String protocol;
    // upnp识别id
    private String uuid;
    private String charset;
    private String descriptor;

    public NetworkShare() {
    }

    public NetworkShare(Integer id, String name, String path, String account, String host, Integer port, String alias, String protocol, String descriptor, String charset) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.account = account;
        this.host = host;
        this.port = port;
        this.alias = alias;
        this.protocol = protocol;
        this.descriptor = descriptor;
        // For protocol "upnp" the descriptor must be non-null and hold at least four
        // comma-separated fields; the fourth is the UDN in the layout UpnpDevice builds, so
        // "d,c,e,U,i" gives "U". Other protocols leave uuid null, and later setProtocol or
        // setDescriptor calls do not recompute it.
        this.uuid = "upnp".equals(protocol) ? descriptor.split(",")[3] : null;
        this.charset = charset;
    }

    public final Integer getId() {
        return id;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final void setPort(Integer port) {
        this.port = port;
    }

    public final void setAccount(String account) {
        this.account = account;
    }

    public final String getAccount() {
        return account;
    }

    public final void setHost(String host) {
        this.host = host;
    }

    public final String getHost() {
        return host;
    }

    public final void setAlias(String alias) {
        this.alias = alias;
    }

    public final Integer getPort() {
        return port;
    }

    public final void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        NetworkShare other = (NetworkShare) obj;
        if (host == null) {
            if (other.host != null) {
                return false;
            }
        } else if (!host.equals(other.host)) {
            return false;
        }
        if (protocol == null) {
            if (other.protocol != null) {
                return false;
            }
        } else if (!protocol.equals(other.protocol)) {
            return false;
        }
        if (uuid == null) {
            if (other.uuid != null) {
                return false;
            }
        } else if (!uuid.equals(other.uuid)) {
            return false;
        }
        return true;
    }

    public final String getAlias() {
        return alias;
    }

    public final void setDescriptor(String descriptor) {
        this.descriptor = descriptor;
    }

    public final String getProtocol() {
        return protocol;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    @Override
    public final int hashCode() {
        // Uses the same three fields as equals, so equal shares hash alike; changing host or
        // protocol after adding a share to a hash set changes its hash and the set can no longer
        // find it.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((host == null) ? 0 : host.hashCode());
        result = prime * result + ((protocol == null) ? 0 : protocol.hashCode());
        result = prime * result + ((uuid == null) ? 0 : uuid.hashCode());
        return result;
    }

    public final String getDescriptor() {
        return descriptor;
    }

    public final void setCharset(String charset) {
        this.charset = charset;
    }

    public final String getPath() {
        return path;
    }

    public final String getUuid() {
        return uuid;
    }

    public final String getCharset() {
        // A null or empty charset falls back to "UTF-8", so callers always get a non-empty charset
        // name.
        return TextUtils.isEmpty(this.charset) ? "UTF-8" : charset;
    }

    @Override
    public final String toString() {
        // Returns the host itself, or null when no host is set.
        return host != null ? host : null;
    }

}
