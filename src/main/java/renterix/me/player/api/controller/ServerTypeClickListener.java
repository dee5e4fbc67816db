/*
 * Click handler chosen by action. 0 opens the Wi-Fi settings, 1 starts FragmentDialogActivity with
 * action.server.type for a result under request code 0, and any other value does nothing.
 */
package renterix.me.player.api.controller;

import android.content.Intent;
import android.view.View;

import renterix.me.player.util.NetworkUtils;
import renterix.me.player.view.activity.FragmentDialogActivity;

final class ServerTypeClickListener implements View.OnClickListener {
	final ServerBrowserController owner;
	final int action;

	ServerTypeClickListener(ServerBrowserController controller, int actionType) {
		owner = controller;
		action = actionType;
	}

	@Override
	public final void onClick(View view) {
		if (action == 0) {
			NetworkUtils.openWifiSettings(owner.activity);
		} else if (action == 1) {
			Intent intent = new Intent(owner.activity,
					FragmentDialogActivity.class);
			intent.setAction("action.server.type");
			owner.activity.startActivityForResult(intent, 0);
		}
	}
}
