// Stands in for Cling 1.x ServiceType: a service type URN, urn:<namespace>:service:<type>:<version>.
package org.teleal.cling.model.types;

public class ServiceType {
    private final String namespace;
    private final String type;
    private final int version;

    public ServiceType(String namespace, String type, int version) {
        this.namespace = namespace;
        this.type = type;
        this.version = version;
    }

    public static ServiceType valueOf(String s) {
        String[] parts = s.trim().split(":");
        if (parts.length != 5 || !"urn".equals(parts[0]) || !"service".equals(parts[2])) {
            throw new IllegalArgumentException("Not a service type: " + s);
        }
        return new ServiceType(parts[1], parts[3], Integer.parseInt(parts[4]));
    }

    /** True when this type is that type at the same or a later version. */
    public boolean implementsVersion(ServiceType that) {
        return namespace.equals(that.namespace) && type.equals(that.type) && version >= that.version;
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":service:" + type + ":" + version;
    }
}
