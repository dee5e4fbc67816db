/*
 * Handles the result of a connect retried with user-entered credentials, reaching the controller
 * through CredentialsSubmitCallback and its ConnectCallback owner. A result of 0 resets
 * pendingServers without checking it. It then registers the server if it has no id, selects it and
 * makes it the app's current server. Finally it loads its page, closes the credentials dialog and
 * starts the heartbeat. Any other value only shows a failure toast.
 */
package renterix.me.player.api.controller;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.util.HeartbeatManager;

final class ConnectRetryCallback extends Callback<Integer> {
	final CredentialsSubmitCallback owner;

	ConnectRetryCallback(CredentialsSubmitCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Cleared before anything else, as in ConnectCallback, so a later dialog dismissal is not
		// taken for a pending connect.
		this.owner.owner.controller.connecting = false;
		if (this.value.intValue() == 0) {
			this.owner.owner.controller.pendingServers.reset();
			if (this.owner.owner.controller.currentServer.getId() == null) {
				this.owner.owner.controller.currentServer = this.owner.owner.controller.serverApi
						.register(this.owner.owner.controller.currentServer);
				((List) this.owner.owner.controller.adapter.getItems()).set(
						this.owner.owner.controller.selectedIndex,
						this.owner.owner.controller.currentServer);
			}
			this.owner.owner.controller.adapter
					.select(this.owner.owner.controller.selectedIndex);
			this.owner.owner.controller.app
					.setCurrentServer(this.owner.owner.controller.currentServer);

			this.owner.owner.controller.emptyView.setVisibility(View.GONE);
			this.owner.owner.controller
					.loadServerUrl(this.owner.owner.controller.currentServer);
			this.owner.owner.controller.app.updateServerKeys();
			this.owner.owner.controller.adapter.notifyDataSetChanged();
			// Exceptions from dismissing the dialog are swallowed, so a failed dismiss cannot skip
			// starting the heartbeat.
			try {
				if (this.owner.owner.controller.dialog != null)
					this.owner.owner.controller.dialog.dismiss();
			} catch (Exception e) {
			}
			if (this.owner.owner.controller.currentServer != null)
				HeartbeatManager.getInstance().start(
						this.owner.owner.controller.currentServer,
						this.owner.owner.controller.activity);
		} else {
			Toast.makeText(this.owner.owner.controller.context,
					R.string.connect_server_failed2, Toast.LENGTH_SHORT).show();
		}
	}
}
