package renterix.me.player.util;

import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

/**
 * Callbacks arrive on JmDNS threads. Results are posted to the helper's handler so DeviceListener
 * runs on that thread.
 */
final class ServiceListenerImpl implements ServiceListener {
	final JmDnsHelper helper;

	ServiceListenerImpl(JmDnsHelper helper) {
		this.helper = helper;
	}

	@Override
	public void serviceAdded(final ServiceEvent event) {
		try {
			if (helper.jmDns == null) {
				return;
			}
			// Resolves with a 1 ms timeout; services not resolved by then are dropped. Any
			// exception is swallowed.
			ServiceInfo info = helper.jmDns.getServiceInfo(event.getType(),
					event.getName(), true, 1);
			if (info == null) {
				return;
			}
			helper.handler.post(new AddServiceTask(this.helper, info));
		} catch (Exception e) {
		}
	}

	@Override
	public void serviceRemoved(final ServiceEvent event) {
		try {
			if (helper.jmDns == null) {
				return;
			}
			ServiceInfo info = helper.jmDns.getServiceInfo(event.getType(),
					event.getName(), true, 1);
			if (info == null) {
				return;
			}
			helper.handler.post(new RemoveServiceTask(helper, info));
		} catch (Exception e) {
		}
	}

	/**
	 * Left empty; add and remove do their own resolution.
	 */
	@Override
	public void serviceResolved(ServiceEvent event) {

	}

}
