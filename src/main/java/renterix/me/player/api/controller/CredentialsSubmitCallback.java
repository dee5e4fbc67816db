/*
 * Receives the credentials typed into the CredentialsDialog, stores them on the current server and
 * retries the connect with a ConnectRetryCallback.
 */
package renterix.me.player.api.controller;

import renterix.me.player.view.dialog.CredentialsCallback;

final class CredentialsSubmitCallback implements CredentialsCallback {
	final ConnectCallback owner;

	CredentialsSubmitCallback(ConnectCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onSubmit(String username, String password) {
		// The user name goes into path and the password into account, the two fields
		// AuthWebViewClient later hands to the server.
		this.owner.controller.currentServer.setPath(username);
		this.owner.controller.currentServer.setAccount(password);
		this.owner.controller.connecting = true;
		this.owner.controller.connector.countItems(
				new ConnectRetryCallback(this),
				this.owner.controller.currentServer);
	}
}
