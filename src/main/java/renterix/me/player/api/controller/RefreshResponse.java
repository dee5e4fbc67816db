/*
 * Carries newPaths through the model's source refresh, then calls startScan with them; the Boolean
 * result decides whether the scan service is started.
 */
package renterix.me.player.api.controller;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.util.AppLog;

final class RefreshResponse extends Callback<Boolean> {
	final List paths;
	final AlbumController controller;

	RefreshResponse(AlbumController controller, List newPaths) {
		this.controller = controller;
		paths = newPaths;
	}

	@Override
	public final void run() {
		super.run();
		AppLog.info("AbstractController", "refresh" + String.valueOf(value));
		controller.startScan(paths, value.booleanValue());
	}
}
