/*
 * Removes a UPnP device from the fragment's list on the UI thread and refreshes the adapter; the
 * match uses UpnpDevice equality on a fresh wrapper, and a device that isn't listed leaves the
 * list unchanged.
 */
package renterix.me.player.view.fragment;

import org.teleal.cling.model.meta.RemoteDevice;

import renterix.me.player.model.UpnpDevice;

final class DeviceRemovedRunnable implements Runnable {
    final RemoteDevice device;
    final UpnpRegistryListener listener;

    DeviceRemovedRunnable(UpnpRegistryListener paramUpnpRegistryListener, RemoteDevice paramRemoteDevice) {
        this.listener = paramUpnpRegistryListener;
        this.device = paramRemoteDevice;
    }

    public final void run() {
        this.listener.fragment.devices.remove(new UpnpDevice(this.device));
        this.listener.fragment.adapter.notifyDataSetChanged();
    }
}
