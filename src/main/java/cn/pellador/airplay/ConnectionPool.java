package cn.pellador.airplay;

import java.util.HashMap;
import java.util.Map;

public final class ConnectionPool {
    /**
     * Shared process-wide and keyed by uuid, not by AirPlayDevice.equals. HashMap has no locking,
     * so callers on several threads must synchronize.
     */
    private static Map<String, DeviceConnection> connections = new HashMap<>();

    public static DeviceConnection getConnection(AirPlayDevice device) {
        return connections.get(device.getUuid());
    }

    public static void addConnection(AirPlayDevice device) {
        // Adding a device that is already present keeps its existing connection.
        if (!connections.containsKey(device.getUuid()))
            connections.put(device.getUuid(), new DeviceConnection(device));
    }

    public static void removeConnection(AirPlayDevice device) {
        if (device != null) {
            DeviceConnection connection = connections.get(device.getUuid());
            if (connection != null) {
                // Closes the socket before the entry is dropped, so no open socket is left
                // unreferenced here.
                connection.close();
                connections.remove(device.getUuid());
            }
        }
    }
}
