// Stands in for Cling 1.x STAllHeader: the search target "ssdp:all".
package org.teleal.cling.model.message.header;

public class STAllHeader extends UpnpHeader {
    @Override
    public String getString() {
        return "ssdp:all";
    }
}
