/*
 * Callback interface for a Cling UPnP device and its network share being added or removed.
 */
package renterix.me.player.util;

import org.teleal.cling.model.meta.Device;

import renterix.me.player.model.NetworkShare;

public interface UpnpDeviceListener {
    void onDeviceAdded(NetworkShare share, Device device);

    void onDeviceRemoved(NetworkShare share, Device device);
}
