/*
 * Asks the owner's server API for its other shares on the manager thread, and stores the list in
 * resultCallback.value. NetworkShareManager passes that same Callback to BaseTask as callback.
 */
package renterix.me.player.manager;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.NetworkShare;

final class FetchOthersTask extends BaseTask<List<NetworkShare>> {
	final Callback resultCallback;
	final NetworkShareManager owner;

	FetchOthersTask(NetworkShareManager owner, ErrorCallback errorCallback, Callback callback, Callback resultCallback) {
		super(errorCallback, callback);
		this.owner = owner;
		this.resultCallback = resultCallback;
	}

	@Override
	public final void execute() {
		List<NetworkShare> shares = this.owner.getServerApi().getOthers();
		this.resultCallback.value = shares;
	}
}
