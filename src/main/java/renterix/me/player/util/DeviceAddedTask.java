/*
 * Posted to the UI thread by UpnpRegistryListener, it turns a discovered UPnP device into a
 * NetworkShare of type "upnp" and hands it, with the raw device, to the owner's listener.
 */
package renterix.me.player.util;

import org.teleal.cling.model.meta.RemoteDevice;

import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.UpnpDevice;

final class DeviceAddedTask implements Runnable {
    final UpnpRegistryListener pthis;
    final RemoteDevice        device;

    DeviceAddedTask(UpnpRegistryListener parent, RemoteDevice d) {
        pthis = parent;
        device = d;
    }

    @Override
    public void run() {
        UpnpDevice device2 = new UpnpDevice(device);
        AppLog.debug("SearchUpnpHelp", "deviceAdded" + device2);
        AppLog.info("SearchUpnpHelp", "name" + device2.getDisplayName());
        // The port string goes through Integer.parseInt, so a non-numeric port throws
        // NumberFormatException out of run.
        NetworkShare share =
                new NetworkShare(null, device2.getDisplayName(), null, null, device2.getHost(),
                        Integer.valueOf(Integer.parseInt(device2.getPort())), null,
                        "upnp", device2.getDescriptor(), null);
        if (pthis.owner.listener != null) {
            pthis.owner.listener.onDeviceAdded(share, device);
        }
    }
}
