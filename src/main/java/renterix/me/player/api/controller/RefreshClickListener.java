/*
 * Click handler that runs the controller's search, the same call EditorActionHandler makes on the
 * Done key.
 */
package renterix.me.player.api.controller;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final ServerBrowserController owner;

	RefreshClickListener(ServerBrowserController controller) {
		owner = controller;
	}

	@Override
	public final void onClick(View view) {
		owner.search();
	}
}
