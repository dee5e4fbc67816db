// Stands in for Cling 1.x UpnpHeader: a header value of a UPnP message, here the search target of an M-SEARCH.
package org.teleal.cling.model.message.header;

public abstract class UpnpHeader {
    public abstract String getString();
}
