// Stands in for Cling 1.x UDAServiceId: a standard UPnP service id (urn:upnp-org:serviceId:<id>).
package org.teleal.cling.model.types;

public class UDAServiceId {
    private final String id;

    public UDAServiceId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
