/*
 * Singleton that finds network services with JmDNS and forwards them to a DeviceListener. Calls
 * must go in the order setActivity, startScan, then the add-listener methods; stopScan releases
 * the multicast lock and closes JmDNS. The listener made by startScan asks JmDNS to resolve each
 * new service and posts AddServiceTask or RemoveServiceTask to the handler.
 */
package renterix.me.player.util;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceListener;

public final class JmDnsHelper {
	private ServiceListener serviceListener = null;

	JmDNS jmDns = null;

	/**
	 * Built with the no-argument constructor, so it binds to the Looper of the thread that first
	 * calls getInstance; posted add and remove tasks run there.
	 */
	Handler handler = new Handler();

	private WifiManager.MulticastLock multicastLock;

	private boolean scanning = false;

	public DeviceListener deviceListener;

	private Activity activity;

	public static JmDnsHelper instance;

	public static synchronized JmDnsHelper getInstance() {

		if (instance == null) {
			instance = new JmDnsHelper();
		}
		return instance;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	private JmDnsHelper() {

	}

	/**
	 * Without an activity it returns before acquiring a lock or creating JmDNS, and scanning stays
	 * false.
	 */
	public void startScan() {
		AppLog.warning("JmDnsHelper", "start");
		serviceListener = new ServiceListenerImpl(this);
		if (activity != null) {
			WifiManager wifi = (WifiManager) activity
					.getSystemService(Context.WIFI_SERVICE);
			multicastLock = wifi.createMulticastLock("mylockthereturn");
			// With reference counting off, the one release in stopScan undoes however many
			// acquires repeated startScan calls have made.
			multicastLock.setReferenceCounted(false);
			multicastLock.acquire();
		} else {
			return;
		}
		try {
			// first non-loopback IPv4 address of any interface
			InetAddress inetAddress = null;
			Enumeration<NetworkInterface> enumerationNi = NetworkInterface
					.getNetworkInterfaces();
			search: while (enumerationNi.hasMoreElements()) {
				NetworkInterface networkInterface = enumerationNi.nextElement();
				Enumeration<InetAddress> enumerationIa = networkInterface
						.getInetAddresses();
				while (enumerationIa.hasMoreElements()) {
					InetAddress inetAddress2 = enumerationIa.nextElement();
					if (!inetAddress2.isLoopbackAddress()
							&& inetAddress2 instanceof Inet4Address) {
						inetAddress = inetAddress2;
						break search;
					}
				}
			}
			// scanning becomes true only when create returns an instance; an IOException leaves it
			// false.
			jmDns = JmDNS.create(inetAddress);
			if (jmDns != null) {
				scanning = true;
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	public void stopScan() {
		AppLog.warning("JmDnsHelper", "stopScan");
		try {
			if (multicastLock != null) {
				multicastLock.release();
			}
			if (jmDns != null) {
				// Nulling jmDns makes ServiceListenerImpl drop any late events; if close throws,
				// jmDns and scanning both keep their values.
				jmDns.close();
				jmDns = null;
				AppLog.warning("JmDnsHelper", "close.......");
			}
			scanning = false;
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Does nothing before startScan has created JmDNS, and registers the listener made by the
	 * latest startScan.
	 */
	public void addJsonRpcListener() {
		if (jmDns != null) {
			jmDns.addServiceListener("_vdmserver-jsonrpc-h._tcp.local.",
					serviceListener);
		}
	}

	public void removeJsonRpcListener() {
		if (jmDns != null) {
			jmDns.removeServiceListener("_vdmserver-jsonrpc-h._tcp.local.",
					serviceListener);
		}
	}

	public void addAirPlayListener() {
		if (jmDns != null) {
			jmDns.addServiceListener("_airplay._tcp.local.", serviceListener);
		}
	}

	public void removeAirPlayListener() {
		if (jmDns != null) {
			jmDns.removeServiceListener("_airplay._tcp.local.",
					serviceListener);
		}
	}

	public boolean isScanning() {
		return scanning;
	}

}
