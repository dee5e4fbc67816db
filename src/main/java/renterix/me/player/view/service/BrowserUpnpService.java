/*
 * Android UPnP service that only swaps in BrowserUpnpConfiguration, so the Cling stack it starts
 * uses that service filter and maintenance interval.
 */
package renterix.me.player.view.service;

import android.net.wifi.WifiManager;

import org.teleal.cling.android.AndroidUpnpServiceConfiguration;
import org.teleal.cling.android.AndroidUpnpServiceImpl;

public class BrowserUpnpService extends AndroidUpnpServiceImpl {
    @Override
    protected AndroidUpnpServiceConfiguration createConfiguration(
	    WifiManager wifiManager) {
	return new BrowserUpnpConfiguration(this, wifiManager);
    }
}
