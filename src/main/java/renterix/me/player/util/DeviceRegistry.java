/*
 * Keeps a process-wide map from string keys to Cling UPnP Device objects, reached through a lazily
 * created, synchronized singleton. Null keys or devices are ignored, and reset throws away both
 * the map and the singleton, so the next getInstance call builds an empty registry.
 */
package renterix.me.player.util;

import java.util.HashMap;

import org.teleal.cling.model.meta.Device;

public final class DeviceRegistry {
    private HashMap<String, Device> devices = null;

    private static DeviceRegistry instance;

    private DeviceRegistry() {
        devices = new HashMap<String, Device>();
    }

    public synchronized static DeviceRegistry getInstance() {
        if (instance == null) {
            instance = new DeviceRegistry();
        }
        return instance;
    }


    public Device getDevice(String key) {
        if (key == null || devices == null || devices.size() == 0) return null;
        return devices.get(key);
    }

    public void putDevice(String key, Device device) {
        if (key == null || device == null) return;
        if (devices == null) return;
        devices.put(key, device);
    }

    /**
     * After reset, anyone still holding the old instance sees a null map: its get calls return
     * null and its put calls do nothing.
     */
    public void reset() {
        if (devices != null) {
            devices.clear();
            devices = null;
        }
        instance = null;
    }

    public void removeDevice(String ip) {
        if (ip == null || devices == null || devices.size() == 0) return;
        if (devices.containsKey(ip)) {
            devices.remove(ip);
        }
    }
}
