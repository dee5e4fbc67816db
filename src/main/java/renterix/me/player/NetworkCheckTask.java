package renterix.me.player;

import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.KeyValuePair;
import renterix.me.player.util.ScreenUtil;

final class NetworkCheckTask implements Runnable {
	final VidonmeApplication application;

	NetworkCheckTask(VidonmeApplication application) {
		this.application = application;
	}

	@Override
	public final void run() {
		AppLog.info("VidonmeApplication", "network isConnected");
		NetworkShare networkSharenNetworkShare = application
				.getCurrentServer();

		// A saved server is looked up only when screenMode is 2 and no server is selected. The
		// lookup runs on a worker thread.
		if ((ScreenUtil.screenMode == 2)
				&& (networkSharenNetworkShare == null)) {
			AppLog.info("VidonmeApplication", "network connect--check server");
			new Thread(new ServerLookupTask(this.application)).start();
		} else {
			// Listeners match this key exactly as spelled. ServerLookupTask sends the same key.
			application.dispatchEvent(new KeyValuePair("resfresh.connect.networK", null));
		}
	}

}
