/*
 * Looks up metadata by name through MovieManager's remote API on the manager thread, and stores
 * the result in resultCallback.value. That is the same Callback object MovieManager hands to
 * BaseTask as callback.
 */
package renterix.me.player.manager;

import jsonrpc.api.call.model.VidOnMeMode;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

final class FetchMetaDataTask extends BaseTask<VidOnMeMode.MetaData> {
	final String name;
	final Callback resultCallback;
	final MovieManager owner;

	FetchMetaDataTask(MovieManager owner, ErrorCallback errorCallback, Callback callback, String name, Callback resultCallback) {
		super(errorCallback, callback);
		this.owner = owner;
		this.name = name;
		this.resultCallback = resultCallback;
	}

	@Override
	public final void execute() {
		VidOnMeMode.MetaData metaData = this.owner.getRemoteApi().getMetaData(this.owner, this.name);
		this.resultCallback.value = metaData;
	}
}
