/*
 * Runnable posted to JmDnsHelper's handler when a service goes away. It logs the service's name,
 * addresses, port and "deviceid" property and reports the removal.
 */
package renterix.me.player.util;

import java.util.Arrays;

import javax.jmdns.ServiceInfo;

import org.apache.http.conn.util.InetAddressUtils;

final class RemoveServiceTask implements Runnable {
	final JmDnsHelper helper;
	final ServiceInfo info;

	RemoveServiceTask(JmDnsHelper helper, ServiceInfo info) {
		this.helper = helper;
		this.info = info;
	}

	@Override
	public void run() {
		String name = info.getName();
		String ips[] = info.getHostAddresses();
		int port = info.getPort();
		String deviceid = info.getPropertyString("deviceid");
		AppLog.info("JmDnsHelper", "remove name==" + name + "==ip==" + Arrays.toString(ips)
				+ "port" + port);
		// Mirrors AddServiceTask: only the first address is passed on, and only if it is IPv4 and
		// a listener is set.
		if (helper.deviceListener != null && ips != null && ips.length > 0
				&& InetAddressUtils.isIPv4Address(ips[0])) {
			helper.deviceListener
					.onDeviceRemoved(name, ips[0], port, deviceid);
		}
	}
}
