// Stands in for Cling 1.x AndroidUpnpServiceImpl: an Android service running the UPnP stack for its clients.
package org.teleal.cling.android;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import org.teleal.cling.controlpoint.ControlPoint;
import org.teleal.cling.registry.Registry;

/**
 * Builds a Registry and a ControlPoint itself on create, holding a non-reference-counted Wi-Fi
 * multicast lock when permitted, and shuts both down on destroy, whereas Cling's own class wraps a
 * whole UpnpServiceImpl.
 */
public class AndroidUpnpServiceImpl extends Service {
    private Registry registry;
    private ControlPoint controlPoint;
    private WifiManager.MulticastLock multicastLock;
    private final Binder binder = new Binder();

    @Override
    public void onCreate() {
        super.onCreate();
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        AndroidUpnpServiceConfiguration configuration = createConfiguration(wifiManager);
        if (wifiManager != null) {
            try {
                multicastLock = wifiManager.createMulticastLock("UpnpService");
                multicastLock.setReferenceCounted(false);
                multicastLock.acquire();
            } catch (SecurityException e) {
                multicastLock = null;
            }
        }
        registry = new Registry(configuration.getRegistryMaintenanceIntervalMillis());
        controlPoint = new ControlPoint(configuration, registry);
    }

    protected AndroidUpnpServiceConfiguration createConfiguration(WifiManager wifiManager) {
        return new AndroidUpnpServiceConfiguration(wifiManager);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        controlPoint.shutdown();
        registry.shutdown();
        if (multicastLock != null && multicastLock.isHeld()) {
            multicastLock.release();
        }
        super.onDestroy();
    }

    protected class Binder extends android.os.Binder implements AndroidUpnpService {
        @Override
        public Registry getRegistry() {
            return registry;
        }

        @Override
        public ControlPoint getControlPoint() {
            return controlPoint;
        }
    }
}
