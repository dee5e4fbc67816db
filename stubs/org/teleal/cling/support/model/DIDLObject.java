// Stands in for Cling 1.x DIDLObject: a DIDL-Lite container or item with its id, title, properties and resources.
package org.teleal.cling.support.model;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class DIDLObject {
    private final String id;
    private String title;
    private final List<Property> properties = new ArrayList<Property>();
    private final List<Res> resources = new ArrayList<Res>();

    /** Reads the element's id, its dc:title, its res elements, and every other child as a property by local name. */
    protected DIDLObject(Element element) {
        id = element.getAttribute("id");
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                String name = n.getLocalName();
                String value = n.getTextContent().trim();
                if ("title".equals(name)) {
                    title = value;
                } else if ("res".equals(name)) {
                    resources.add(new Res(value));
                } else {
                    properties.add(new Property(name, value));
                }
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Property> getProperties() {
        return properties;
    }

    public Res getFirstResource() {
        return resources.isEmpty() ? null : resources.get(0);
    }

    /** One child element, for example dc:date under the descriptor name "date". */
    public static class Property {
        private final String descriptorName;
        private final Object value;

        Property(String descriptorName, Object value) {
            this.descriptorName = descriptorName;
            this.value = value;
        }

        public String getDescriptorName() {
            return descriptorName;
        }

        public Object getValue() {
            return value;
        }
    }
}
