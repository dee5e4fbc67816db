package renterix.me.player.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.model.message.header.STAllHeader;
import org.teleal.cling.model.meta.RemoteDevice;

final class UpnpServiceConnection implements ServiceConnection {
    final UpnpSearchHelper owner;

    UpnpServiceConnection(UpnpSearchHelper upnpHelp) {
        owner = upnpHelp;
    }

    /*
     * @see
     * android.content.ServiceConnection#onServiceConnected(android.content
     * .ComponentName, android.os.IBinder)
     */
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        owner.upnpService = (AndroidUpnpService) service;
        AppLog.info("SearchUpnpHelp", "onServiceConnected");

        // Now add all devices to the list we already know about
        for (RemoteDevice device : owner.upnpService.getRegistry().getRemoteDevices()) {
            owner.registryListener.deviceAdded(device);
        }

        // Get ready for future device advertisements
        owner.upnpService.getRegistry().addListener(owner.registryListener);

        // Search asynchronously for all devices, they will respond soon
        owner.upnpService.getControlPoint().search(new STAllHeader());

    }

    /*
     * @see
     * android.content.ServiceConnection#onServiceDisconnected(android.content
     * .ComponentName)
     */
    @Override
    public void onServiceDisconnected(ComponentName className) {
        owner.upnpService = null;
    }
}
