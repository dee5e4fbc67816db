package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.NetworkShare;

final class UpdateShareTask extends BaseTask<NetworkShare> {
	final NetworkShare item;
	final NetworkShareManager owner;
	final Callback resultCallback;

	UpdateShareTask(NetworkShareManager owner, ErrorCallback errorCallback, Callback callback, NetworkShare item, Callback resultCallback) {
		super(errorCallback, callback);
		this.owner = owner;
		this.item = item;
		this.resultCallback = resultCallback;
	}

	/**
	 * Runs on the manager thread. The share returned by updateShare, possibly null, is stored
	 * unchanged in the callback that BaseTask also holds.
	 */
	@Override
	public final void execute() {
		NetworkShare share = this.owner.getServerApi().updateShare(this.item);
		this.resultCallback.value = share;
	}
}
