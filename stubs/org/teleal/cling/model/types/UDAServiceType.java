// Stands in for Cling 1.x UDAServiceType: a standard UPnP service type (urn:schemas-upnp-org:service:<type>:1).
package org.teleal.cling.model.types;

public class UDAServiceType extends ServiceType {
    public UDAServiceType(String type) {
        super("schemas-upnp-org", type, 1);
    }
}
