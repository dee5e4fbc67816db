// Stands in for Cling 1.x Icon: a device icon, its URL as the description gives it.
package org.teleal.cling.model.meta;

import java.net.URI;

public class Icon {
    private final URI uri;

    Icon(URI uri) {
        this.uri = uri;
    }

    public URI getUri() {
        return uri;
    }
}
