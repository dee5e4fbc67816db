// Stands in for Cling 1.x Device: a UPnP device and the services it offers.
package org.teleal.cling.model.meta;

import java.util.ArrayList;
import java.util.List;

import org.teleal.cling.model.types.UDAServiceId;

public abstract class Device {
    protected volatile List<Service> services = new ArrayList<Service>();

    /** The service whose serviceId ends in the given id, or null. */
    public Service findService(UDAServiceId serviceId) {
        for (Service service : services) {
            String id = service.serviceId;
            if (id.substring(id.lastIndexOf(':') + 1).equals(serviceId.getId())) {
                return service;
            }
        }
        return null;
    }
}
