// Stands in for Cling 1.x DIDLContent: the containers and items of a DIDL-Lite document.
package org.teleal.cling.support.model;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.teleal.cling.support.model.container.Container;
import org.teleal.cling.support.model.item.Item;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class DIDLContent {
    private final List<Container> containers = new ArrayList<Container>();
    private final List<Item> items = new ArrayList<Item>();

    public static DIDLContent parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        DIDLContent content = new DIDLContent();
        // Only direct container and item children are kept, and descriptor elements are dropped,
        // unlike Cling, whose DIDL-Lite content also holds descriptors.
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if ("container".equals(n.getLocalName())) {
                content.containers.add(new Container((Element) n));
            } else if ("item".equals(n.getLocalName())) {
                content.items.add(new Item((Element) n));
            }
        }
        return content;
    }

    public List<Container> getContainers() {
        return containers;
    }

    public List<Item> getItems() {
        return items;
    }
}
