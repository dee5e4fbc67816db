/*
 * Searches network shares by the query string through the server API on the manager thread, and
 * stores the list in resultCallback.value. NetworkShareManager passes that same Callback as the
 * BaseTask callback.
 */
package renterix.me.player.manager;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.NetworkShare;

final class SearchListTask extends BaseTask<List<NetworkShare>> {
	final String query;
	final NetworkShareManager owner;
	final Callback resultCallback;

	SearchListTask(NetworkShareManager owner, ErrorCallback errorCallback, Callback callback, String query, Callback resultCallback) {
		super(errorCallback, callback);
		this.owner = owner;
		this.query = query;
		this.resultCallback = resultCallback;
	}

	@Override
	public final void execute() {
		List<NetworkShare> shares = this.owner.getServerApi().search(this.query);
		this.resultCallback.value = shares;
	}
}
