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
			// Requests resolution; the service is posted from serviceResolved once its details
			// arrive. Any exception is swallowed.
			helper.jmDns.requestServiceInfo(event.getType(), event.getName(), true, 1);
		} catch (Exception e) {
		}
	}

	@Override
	public void serviceRemoved(final ServiceEvent event) {
		try {
			if (helper.jmDns == null) {
				return;
			}
			ServiceInfo info = event.getInfo();
			if (info == null) {
				return;
			}
			helper.handler.post(new RemoveServiceTask(helper, info));
		} catch (Exception e) {
		}
	}

	/**
	 * Posts a service once its details have been resolved.
	 */
	@Override
	public void serviceResolved(ServiceEvent event) {
		try {
			if (helper.jmDns == null) {
				return;
			}
			ServiceInfo info = event.getInfo();
			if (info == null) {
				return;
			}
			helper.handler.post(new AddServiceTask(this.helper, info));
		} catch (Exception e) {
		}
	}

}
