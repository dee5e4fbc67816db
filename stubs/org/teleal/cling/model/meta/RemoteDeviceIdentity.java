// Stands in for Cling 1.x RemoteDeviceIdentity: a remote device's UDN, announced max-age and description URL.
package org.teleal.cling.model.meta;

import java.net.URL;

import org.teleal.cling.model.types.UDN;

public class RemoteDeviceIdentity {
    UDN udn;
    private final Integer maxAgeSeconds;
    private final URL descriptorURL;

    /** udn may be null until the description is read; a null maxAgeSeconds never expires. */
    public RemoteDeviceIdentity(UDN udn, Integer maxAgeSeconds, URL descriptorURL) {
        this.udn = udn;
        this.maxAgeSeconds = maxAgeSeconds;
        this.descriptorURL = descriptorURL;
    }

    public UDN getUdn() {
        return udn;
    }

    public Integer getMaxAgeSeconds() {
        return maxAgeSeconds;
    }

    public URL getDescriptorURL() {
        return descriptorURL;
    }
}
