/*
 * Receives Cling registry events and forwards remote content servers to UpnpSearchHelper's
 * listener. Discovery start and addition lead to deviceAdded, discovery failure and removal lead
 * to deviceRemoved, and local devices are only logged. Both paths pass a device on only if it
 * offers a ContentDirectory service and is fully hydrated and the owner still holds an activity,
 * then post a task to that activity's UI thread.
 */
package renterix.me.player.util;

import org.teleal.cling.model.meta.LocalDevice;
import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.model.types.UDAServiceId;
import org.teleal.cling.registry.DefaultRegistryListener;
import org.teleal.cling.registry.Registry;

public final class UpnpRegistryListener extends DefaultRegistryListener  {

    final UpnpSearchHelper owner;

    protected UpnpRegistryListener(UpnpSearchHelper upnpHelp) {
        owner = upnpHelp;
    }


    @Override
    public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device) {
        deviceAdded(device);
    }

    @Override
    public void remoteDeviceDiscoveryFailed(Registry registry, final RemoteDevice device,
            final Exception ex) {
        deviceRemoved(device);
    }

    @Override
    public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
        deviceAdded(device);
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, final RemoteDevice device) {
        deviceRemoved(device);
    }

    @Override
    public void localDeviceAdded(Registry registry, LocalDevice device) {
        AppLog.warning("SearchUpnpHelp", "localDeviceAdded" + device);
    }

    @Override
    public void localDeviceRemoved(Registry registry, LocalDevice device) {
        AppLog.warning("SearchUpnpHelp", "localDeviceRemoved" + device);
    }


    /**
     * UpnpServiceConnection also calls this to replay devices already in the registry; nothing
     * here removes duplicates, so a device passing the filter in several events reaches the
     * listener once per event.
     */
    public void deviceAdded(final RemoteDevice device) {
        if ((device.findService(new UDAServiceId("ContentDirectory")) != null)
                && (owner.activity != null) && device.isFullyHydrated()) {
            owner.activity.runOnUiThread(new DeviceAddedTask(this, device));
        }
    }


    private void deviceRemoved(final RemoteDevice device) {
        if ((device.findService(new UDAServiceId("ContentDirectory")) != null)
                && (owner.activity != null) && device.isFullyHydrated()) {
            owner.activity.runOnUiThread(new DeviceRemovedTask(this, device));
        }
    }
}
