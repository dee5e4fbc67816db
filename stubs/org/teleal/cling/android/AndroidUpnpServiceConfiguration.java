// Stands in for Cling 1.x AndroidUpnpServiceConfiguration: the settings the UPnP stack runs with.
package org.teleal.cling.android;

import android.net.wifi.WifiManager;

import org.teleal.cling.model.types.ServiceType;

public class AndroidUpnpServiceConfiguration {

    public AndroidUpnpServiceConfiguration(WifiManager wifiManager) {
    }

    /** Service types to keep when a device is hydrated; empty keeps all. */
    public ServiceType[] getExclusiveServiceTypes() {
        return new ServiceType[0];
    }

    public int getRegistryMaintenanceIntervalMillis() {
        return 3000;
    }
}
