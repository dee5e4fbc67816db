/*
 * Runnable that asks the controller's UPnP manager to refresh, so the call can be passed wherever
 * a Runnable is accepted.
 */
package renterix.me.player.api.controller;

final class UpnpRefreshTask implements Runnable {
	final ServerBrowserController owner;

	UpnpRefreshTask(ServerBrowserController controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		owner.upnpManager.refresh();
	}
}
