package renterix.me.player.api.controller;

/**
 * Refreshes the UPnP device list when run, so it can be posted to run later.
 */
final class RefreshTask2 implements Runnable {
	final ServerBrowserController owner;

	RefreshTask2(ServerBrowserController controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		owner.upnpManager.refresh();
	}
}
