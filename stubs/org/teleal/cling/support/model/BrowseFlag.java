// Stands in for Cling 1.x BrowseFlag: the BrowseFlag argument of a ContentDirectory Browse.
package org.teleal.cling.support.model;

public enum BrowseFlag {
    DIRECT_CHILDREN("BrowseDirectChildren");

    private final String protocolString;

    BrowseFlag(String protocolString) {
        this.protocolString = protocolString;
    }

    @Override
    public String toString() {
        return protocolString;
    }
}
