/*
 * Listens to a UPnP registry and mirrors remote media servers into the fragment's device list.
 * Add, discovery-started, removed and discovery-failed events are filtered to fully hydrated
 * devices offering a ContentDirectory service while the fragment has an activity. Each list change
 * is then posted to the UI thread as a runnable. Local device events are ignored.
 */
package renterix.me.player.view.fragment;

import org.teleal.cling.model.meta.LocalDevice;
import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.registry.DefaultRegistryListener;
import org.teleal.cling.registry.Registry;

public final class UpnpRegistryListener extends DefaultRegistryListener {
    final UPnPFragment fragment;

    protected UpnpRegistryListener(UPnPFragment paramUPnPFragment) {
        this.fragment = paramUPnPFragment;
    }

    private void removeDevice(RemoteDevice paramRemoteDevice) {
        // Devices without a ContentDirectory service, not yet fully hydrated, or arriving after
        // the fragment lost its activity are dropped silently.
        if ((UPnPFragment.hasService(paramRemoteDevice, "ContentDirectory")) && (this.fragment.getActivity() != null) && (paramRemoteDevice
                .isFullyHydrated())) {
            this.fragment.getActivity().runOnUiThread(new DeviceRemovedRunnable(this, paramRemoteDevice));
        }
    }

    /**
     * Public so the service connection can feed devices already in the registry through the same
     * filter.
     */
    public final void addDevice(final RemoteDevice remoteDevice) {
        if (UPnPFragment.hasService(remoteDevice, "ContentDirectory") && this.fragment.getActivity() != null && remoteDevice.isFullyHydrated()) {
            this.fragment.getActivity().runOnUiThread(new DeviceAddedRunnable(this, remoteDevice));
        }
    }

    public final void localDeviceAdded(Registry paramRegistry, LocalDevice paramLocalDevice) {
    }

    public final void localDeviceRemoved(Registry paramRegistry, LocalDevice paramLocalDevice) {
    }

    public final void remoteDeviceAdded(Registry paramRegistry, RemoteDevice paramRemoteDevice) {
        addDevice(paramRemoteDevice);
    }

    public final void remoteDeviceDiscoveryFailed(Registry paramRegistry, RemoteDevice paramRemoteDevice, Exception paramException) {
        removeDevice(paramRemoteDevice);
    }

    public final void remoteDeviceDiscoveryStarted(Registry paramRegistry, RemoteDevice paramRemoteDevice) {
        addDevice(paramRemoteDevice);
    }

    public final void remoteDeviceRemoved(Registry paramRegistry, RemoteDevice paramRemoteDevice) {
        removeDevice(paramRemoteDevice);
    }
}
