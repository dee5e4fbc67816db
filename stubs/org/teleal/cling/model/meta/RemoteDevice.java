// Stands in for Cling 1.x RemoteDevice: a device on the network, hydrated by fetching and reading its description XML.
package org.teleal.cling.model.meta;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.teleal.cling.model.types.ServiceType;
import org.teleal.cling.model.types.UDN;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RemoteDevice extends Device {
    private final RemoteDeviceIdentity identity;
    private DeviceDetails details;
    private Icon[] icons = new Icon[0];
    private volatile boolean hydrated;

    public RemoteDevice(RemoteDeviceIdentity identity) {
        this.identity = identity;
    }

    /** Fetches the description at descriptorURL and returns the device it describes (a network call). */
    public static RemoteDevice retrieve(URL descriptorURL) throws Exception {
        RemoteDevice device = new RemoteDevice(new RemoteDeviceIdentity(null, null, descriptorURL));
        device.hydrate();
        return device;
    }

    /** Reads the root device's name, UDN, icons and services (only the given types, when any are given). */
    public void hydrate(ServiceType... exclusiveServiceTypes) throws Exception {
        URL url = identity.getDescriptorURL();
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        Element root;
        try (InputStream in = connection.getInputStream()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            root = factory.newDocumentBuilder().parse(in).getDocumentElement();
        } finally {
            connection.disconnect();
        }
        String urlBase = text(root, "URLBase");
        URI base = urlBase.isEmpty() ? url.toURI() : new URI(urlBase);
        // Only the first root device element is read, and its embedded devices are skipped in this
        // stub, unlike Cling, which builds embedded devices as well.
        Element device = children(root, "device").get(0);
        UDN udn = UDN.valueOf(text(device, "UDN"));
        if (identity.udn == null) {
            identity.udn = udn;
        } else if (!identity.udn.equals(udn)) {
            throw new IllegalStateException("Description of " + udn + " found for " + identity.udn);
        }
        List<Icon> iconList = new ArrayList<Icon>();
        for (Element list : children(device, "iconList")) {
            for (Element icon : children(list, "icon")) {
                iconList.add(new Icon(URI.create(text(icon, "url"))));
            }
        }
        List<Service> serviceList = new ArrayList<Service>();
        for (Element list : children(device, "serviceList")) {
            for (Element s : children(list, "service")) {
                ServiceType type = ServiceType.valueOf(text(s, "serviceType"));
                boolean wanted = exclusiveServiceTypes.length == 0;
                for (ServiceType exclusive : exclusiveServiceTypes) {
                    wanted |= type.implementsVersion(exclusive);
                }
                if (wanted) {
                    // A service here carries only its type, id and URLs, unlike Cling, which also
                    // fetches each service's own description to read its actions and state
                    // variables.
                    serviceList.add(new Service(type, text(s, "serviceId"), base.resolve(text(s, "controlURL")),
                            base.resolve(text(s, "eventSubURL"))));
                }
            }
        }
        details = new DeviceDetails(text(device, "friendlyName"));
        icons = iconList.toArray(new Icon[0]);
        services = serviceList;
        hydrated = true;
    }

    private static List<Element> children(Element parent, String localName) {
        List<Element> list = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName())) {
                list.add((Element) n);
            }
        }
        return list;
    }

    private static String text(Element parent, String localName) {
        List<Element> list = children(parent, localName);
        return list.isEmpty() ? "" : list.get(0).getTextContent().trim();
    }

    public RemoteDeviceIdentity getIdentity() {
        return identity;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public Icon[] getIcons() {
        return icons;
    }

    public boolean isFullyHydrated() {
        return hydrated;
    }

    public String getDisplayString() {
        return details != null ? details.getFriendlyName() : String.valueOf(identity.getUdn());
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof RemoteDevice && identity.getUdn() != null
                && identity.getUdn().equals(((RemoteDevice) o).identity.getUdn());
    }

    @Override
    public int hashCode() {
        return identity.getUdn() == null ? 0 : identity.getUdn().hashCode();
    }
}
