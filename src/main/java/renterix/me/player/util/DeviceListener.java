package renterix.me.player.util;

/**
 * Called on the JmDnsHelper handler thread with each service's first IPv4 address.
 */
public interface DeviceListener {
	/**
	 * @param port ip多设备连接口
	 * @param deviceId 设备id
	 */
	void onDeviceAdded(String name, String ip, int port, String deviceId);

	void onDeviceRemoved(String name, String ip, int port, String deviceId);
}
