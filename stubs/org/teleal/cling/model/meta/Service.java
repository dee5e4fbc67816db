// Stands in for Cling 1.x Service: one service of a device, with its type, id and absolute control and event URLs.
package org.teleal.cling.model.meta;

import java.net.URI;

import org.teleal.cling.model.types.ServiceType;

public class Service {
    private final ServiceType serviceType;
    final String serviceId;
    private final URI controlURI;
    private final URI eventSubscriptionURI;

    Service(ServiceType serviceType, String serviceId, URI controlURI, URI eventSubscriptionURI) {
        this.serviceType = serviceType;
        this.serviceId = serviceId;
        this.controlURI = controlURI;
        this.eventSubscriptionURI = eventSubscriptionURI;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public URI getControlURI() {
        return controlURI;
    }

    public URI getEventSubscriptionURI() {
        return eventSubscriptionURI;
    }
}
