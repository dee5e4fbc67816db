/*
 * Cling UPnP configuration that limits handling to ContentDirectory services and sets a 7000 ms
 * registry maintenance interval.
 */
package renterix.me.player.view.service;

import android.net.wifi.WifiManager;

import org.teleal.cling.android.AndroidUpnpServiceConfiguration;
import org.teleal.cling.model.types.ServiceType;
import org.teleal.cling.model.types.UDAServiceType;

final class BrowserUpnpConfiguration extends AndroidUpnpServiceConfiguration {
    final BrowserUpnpService service;

    BrowserUpnpConfiguration(BrowserUpnpService service,
	    WifiManager wifiManager) {
	super(wifiManager);
	this.service = service;
    }

    @Override
    public final ServiceType[] getExclusiveServiceTypes() {
	// ContentDirectory is the only service type listed as exclusive for the Cling registry.
	return new ServiceType[] { new UDAServiceType("ContentDirectory") };
    }

    @Override
    public final int getRegistryMaintenanceIntervalMillis() {
	// Interval in milliseconds between Cling registry maintenance passes.
	return 7000;
    }
}
