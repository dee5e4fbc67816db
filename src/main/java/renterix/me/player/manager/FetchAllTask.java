/*
 * Fetches every network share on the thread where NetworkShareManager posts it, and stores the
 * list in resultCallback.value. The manager passes one Callback as both callback and
 * resultCallback, so the callback BaseTask holds carries this list too.
 */
package renterix.me.player.manager;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.NetworkShare;

final class FetchAllTask extends BaseTask<List<NetworkShare>> {
	final Callback resultCallback;
	final NetworkShareManager owner;

	FetchAllTask(NetworkShareManager owner, ErrorCallback errorCallback, Callback callback, Callback resultCallback) {
		super(errorCallback, callback);
		this.owner = owner;
		this.resultCallback = resultCallback;
	}

	@Override
	public final void execute() {
		List<NetworkShare> shares = this.owner.getServerApi().getAll();
		this.resultCallback.value = shares;
	}
}
