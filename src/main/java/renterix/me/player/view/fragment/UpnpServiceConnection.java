/*
 * Binds the fragment to the Android UPnP service: on connect it stores the service, rebuilds the
 * device list from devices already in the registry, registers the registry listener and starts a
 * search; on disconnect it drops the service reference.
 */
package renterix.me.player.view.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Iterator;

import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.model.message.header.STAllHeader;
import org.teleal.cling.model.meta.RemoteDevice;

import renterix.me.player.util.AppLog;

final class UpnpServiceConnection implements ServiceConnection {
    final UPnPFragment fragment;

    UpnpServiceConnection(UPnPFragment paramUPnPFragment) {
        this.fragment = paramUPnPFragment;
    }

    public final void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
        this.fragment.upnpService = ((AndroidUpnpService) paramIBinder);
        AppLog.info("UPnPFragment", "onServiceConnected");
        // Clearing first means a reconnect starts from an empty list, and the existing devices are
        // re-added through the listener's filter.
        this.fragment.devices.clear();
        Iterator iterator = this.fragment.upnpService.getRegistry().getRemoteDevices().iterator();
        while (iterator.hasNext()) {
            RemoteDevice d = (RemoteDevice) iterator.next();
            this.fragment.registryListener.addDevice(d);
        }
        this.fragment.upnpService.getRegistry().addListener(this.fragment.registryListener);
        // STAllHeader searches for all device and service types.
        this.fragment.upnpService.getControlPoint().search(new STAllHeader());
    }

    public final void onServiceDisconnected(ComponentName paramComponentName) {
        this.fragment.upnpService = null;
    }
}
