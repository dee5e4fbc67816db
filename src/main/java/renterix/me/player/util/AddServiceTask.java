/*
 * Runnable that JmDnsHelper's handler runs once a service resolves. It logs the service's name,
 * addresses, port and "deviceid" property, then passes them to the device listener.
 */
package renterix.me.player.util;

import java.util.Arrays;

import javax.jmdns.ServiceInfo;

import org.apache.http.conn.util.InetAddressUtils;

final class AddServiceTask implements Runnable {
	final JmDnsHelper helper;
	final ServiceInfo info;

	AddServiceTask(JmDnsHelper helper, ServiceInfo info) {
		this.helper = helper;
		this.info = info;
	}

	@Override
	public void run() {
		String name = info.getName();
		String ips[] = info.getHostAddresses();
		int port = info.getPort();
		String deviceid = info.getPropertyString("deviceid");
		AppLog.info("JmDnsHelper", "add name==" + name + "==ip==" + Arrays.toString(ips)
				+ "port" + port);
		// Only the first address is used; it must be IPv4 and a listener must be set, otherwise
		// nothing is reported.
		if (helper.deviceListener != null && ips != null && ips.length > 0
				&& InetAddressUtils.isIPv4Address(ips[0])) {
			helper.deviceListener.onDeviceAdded(name, ips[0], port, deviceid);
		}
	}
}
