// Stands in for Cling 1.x Res: one DIDL-Lite res element, the URL of a resource.
package org.teleal.cling.support.model;

public class Res {
    private final String value;

    Res(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
