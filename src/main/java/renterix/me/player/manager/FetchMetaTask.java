/*
 * Makes the same remote getMetaData call as FetchMetaDataTask, but for a TvEpisodeManager owner.
 * The result goes into resultCallback.value, which that manager makes the same object as the
 * callback given to BaseTask.
 */
package renterix.me.player.manager;

import jsonrpc.api.call.model.VidOnMeMode;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

final class FetchMetaTask extends BaseTask<VidOnMeMode.MetaData> {
	final String name;
	final Callback resultCallback;
	final TvEpisodeManager owner;

	FetchMetaTask(TvEpisodeManager owner, ErrorCallback errorCallback, Callback callback, String name, Callback resultCallback) {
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
