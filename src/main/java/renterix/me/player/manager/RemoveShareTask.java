/*
 * Removes a network share in two calls: first the detail API's updateId with the share's id, then
 * the server API's removeShare. Only then is the result set to true. If either call throws, the
 * assignment is skipped.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.NetworkShare;

final class RemoveShareTask extends BaseTask<Boolean> {
	final Callback resultCallback;
	final NetworkShare item;
	final NetworkShareManager owner;

	RemoveShareTask(NetworkShareManager owner, ErrorCallback errorCallback, Callback callback, NetworkShare item, Callback resultCallback) {
		super(errorCallback, callback);
		this.owner = owner;
		this.item = item;
		this.resultCallback = resultCallback;
	}

	@Override
	public final void execute() {
		int id = (this.item).getId();
		this.owner.getDetailApi().updateId(Integer.valueOf(id));
		this.owner.getServerApi().removeShare(this.item);
		this.resultCallback.value = true;
	}
}
