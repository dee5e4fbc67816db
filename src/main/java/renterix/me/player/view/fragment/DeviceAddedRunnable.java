/*
 * Adds or refreshes one discovered UPnP device in the fragment's device list on the UI thread,
 * swapping the empty view for the list, logging an analytics event and telling the adapter to
 * redraw.
 */
package renterix.me.player.view.fragment;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import org.teleal.cling.model.meta.RemoteDevice;

import renterix.me.player.model.UpnpDevice;

final class DeviceAddedRunnable implements Runnable {
    final RemoteDevice device;
    final UpnpRegistryListener listener;

    DeviceAddedRunnable(UpnpRegistryListener paramUpnpRegistryListener, RemoteDevice device) {
        this.listener = paramUpnpRegistryListener;
        this.device = device;
    }


    public final void run() {
        this.listener.fragment.emptyView.setVisibility(View.GONE);
        this.listener.fragment.deviceList.setVisibility(View.VISIBLE);
        UpnpDevice d = new UpnpDevice(this.device);
        // find the device in the list, add it when not found
        int i = this.listener.fragment.devices.indexOf(d);
        if (i >= 0) {
            this.listener.fragment.devices.set(i, d);
        } else {
            this.listener.fragment.devices.add(d);
        }
        MobclickAgent.onEvent(listener.fragment.getActivity(), "ServerType", "UPNP_Server");
        this.listener.fragment.adapter.notifyDataSetChanged();
    }
}
