/*
 * Posted to the UI thread by UpnpRegistryListener when a content server is removed or its
 * discovery fails, it reports the device to the owner's listener as a NetworkShare.
 */
package renterix.me.player.util;

import org.teleal.cling.model.meta.RemoteDevice;

import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.UpnpDevice;

final class DeviceRemovedTask implements Runnable {
    final UpnpRegistryListener pthis;
    final RemoteDevice        device;

    DeviceRemovedTask(UpnpRegistryListener parent, RemoteDevice d) {
        pthis = parent;
        device = d;
    }

    @Override
    public void run() {
        UpnpDevice device2 = new UpnpDevice(this.device);
        AppLog.debug("SearchUpnpHelp", "deviceRemoved" + device2);
        // Built from the same fields and type as in DeviceAddedTask, so a share for the same
        // device carries the same values; a non-numeric port throws NumberFormatException.
        NetworkShare share =
                new NetworkShare(null, device2.getDisplayName(), null, null, device2.getHost(),
                        Integer.valueOf(Integer.parseInt(device2.getPort())), null,
                        "upnp", device2.getDescriptor(), null);

        if (pthis.owner.listener != null) {
            UpnpDeviceListener listener = pthis.owner.listener;
            RemoteDevice removedDevice = this.device;
            listener.onDeviceRemoved(share, removedDevice);
        }
    }

}
