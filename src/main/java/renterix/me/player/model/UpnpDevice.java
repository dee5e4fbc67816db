/*
 * Wraps a UPnP device discovered by Cling and turns it into display text plus one comma-joined
 * descriptor string that can be stored. Equality and hashing delegate to the wrapped RemoteDevice.
 */
package renterix.me.player.model;

import android.net.Uri;

import org.teleal.cling.model.meta.Icon;
import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.model.types.UDAServiceId;

import renterix.me.player.util.AppLog;

public final class UpnpDevice {
    private RemoteDevice device;
    private String descriptor;
    private String host;
    private String port;
    private String displayName;
    private Icon[] icons;

    /**
     * The device must offer a ContentDirectory service, since the control and event URIs are read
     * straight from findService's result. The descriptor fields are, in order, descriptor URL,
     * control URL, event URL, UDN and first icon URI; NetworkShare reads the fourth as its uuid,
     * so this order must stay. With no icons the last field is the text "null".
     */
    public UpnpDevice(RemoteDevice device) {
        this.device = device;
        this.icons = device.getIcons();
        // 设备名称
        String friendName = device.getDetails() != null && device.getDetails().getFriendlyName() != null ? device.getDetails().getFriendlyName() : device
                .getDisplayString();
        // A device not yet fully hydrated shows with a trailing " *", so "Living Room" becomes
        // "Living Room *".
        this.displayName = device.isFullyHydrated() ? friendName : friendName + " *";
        // 设备地址
        String descriptorURL = device.getIdentity().getDescriptorURL().toString();
        // 控制地址
        String controlURL = device.findService(new UDAServiceId("ContentDirectory")).getControlURI().toString();
        // 回掉地址
        String eventURL = device.findService(new UDAServiceId("ContentDirectory")).getEventSubscriptionURI().toString();
        // 设备UDN
        String udn = device.getIdentity().getUdn().getIdentifierString();

        // 设备描述
        this.descriptor = descriptorURL + "," + controlURL + "," + eventURL + "," + udn + "," + (icons != null && icons.length != 0 ? icons[0].getUri() : null);
        Uri uri = Uri.parse(descriptorURL);
        this.host = uri.getHost();
        // android.net.Uri returns -1 when the URL has no explicit port, so port can be the string
        // "-1".
        this.port = String.valueOf(uri.getPort());
        AppLog.info("upnp", "name" + friendName);
        AppLog.info("upnp", "icon" + (icons != null && icons.length != 0 ? icons[0].getUri() : null));

    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getDescriptor() {
        return descriptor;
    }

    public final String getHost() {
        return host;
    }

    public final String getPort() {
        return port;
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
        UpnpDevice other = (UpnpDevice) obj;
        if (!device.equals(other.device)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return device.hashCode();
    }

}
