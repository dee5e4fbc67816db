// Stands in for Cling 1.x DeviceDetails: the descriptive fields of a device description.
package org.teleal.cling.model.meta;

public class DeviceDetails {
    private final String friendlyName;

    DeviceDetails(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
