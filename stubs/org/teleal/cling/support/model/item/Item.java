// Stands in for Cling 1.x Item: a DIDL-Lite item (a file).
package org.teleal.cling.support.model.item;

import org.teleal.cling.support.model.DIDLObject;
import org.w3c.dom.Element;

public class Item extends DIDLObject {
    public Item(Element element) {
        super(element);
    }
}
