// Stands in for Cling 1.x Container: a DIDL-Lite container (a folder).
package org.teleal.cling.support.model.container;

import org.teleal.cling.support.model.DIDLObject;
import org.w3c.dom.Element;

public class Container extends DIDLObject {
    public Container(Element element) {
        super(element);
    }
}
