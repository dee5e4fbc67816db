/*
 * Holds one process-wide UPnP search session bound to BrowserUpnpService. bind starts the binding,
 * and on connection UpnpServiceConnection stores upnpService, replays known devices, registers
 * registryListener and searches; once connected, search2 clears the remote registry and searches
 * again. The package-private fields are shared with the registry listener, device tasks and
 * connection, and release tears the session down so the next getInstance starts fresh.
 */
package renterix.me.player.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.model.message.header.STAllHeader;

import renterix.me.player.view.service.BrowserUpnpService;

/**
 * Searches for UPnP media servers.
 * 
 * 
 */
public final class UpnpSearchHelper {

    private boolean bound = false;
    private ServiceConnection serviceConnection = new UpnpServiceConnection(this);
    AndroidUpnpService upnpService;
    UpnpDeviceListener listener;
    UpnpRegistryListener registryListener = new UpnpRegistryListener(this);
    Activity activity;
    private static UpnpSearchHelper instance;

    /**
     * The activity is used only when the instance is created; later arguments are ignored until
     * release.
     */
    public static synchronized UpnpSearchHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new UpnpSearchHelper(activity);
        }
        return instance;
    }

    private UpnpSearchHelper(Activity activity) {
        this.activity = activity;
    }

    public static void release() {
        if (instance != null) {
            if (instance.upnpService != null) {
                instance.upnpService.getRegistry().removeListener(instance.registryListener);
            }
            // bound is set before the binding completes, so unbinding also happens when the
            // service never connected.
            if (instance.bound) {
                instance.activity.unbindService(instance.serviceConnection);
            }
            instance = null;
        }
    }

    public void search2() {
        if (upnpService != null) {
            upnpService.getRegistry().removeAllRemoteDevices();
            upnpService.getControlPoint().search(new STAllHeader());
        } else {
            bind();
        }
    }

    public void refresh() {
        search2();
    }

    /**
     * Device tasks read this field when they run, so the listener set at that moment gets the
     * queued events.
     */
    public void setListener(UpnpDeviceListener listener) {
        this.listener = listener;
    }

    public void bind() {
        if (!bound) {
            if (serviceConnection != null) {
                bound = true;
                activity.bindService(new Intent(activity, BrowserUpnpService.class),
                        serviceConnection, Context.BIND_AUTO_CREATE);
            }
        }
        AppLog.error("SearchUpnpHelp", "start");

    }

    public AndroidUpnpService getUpnpService() {
        return upnpService;
    }

}
