/*
 * Fetches the share list through TvShowManager's actor API, passing the owner along. The resulting
 * MediaFile list is stored in resultCallback.value, the same Callback TvShowManager gives to
 * BaseTask.
 */
package renterix.me.player.manager;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.MediaFile;

final class QueryAllTask extends BaseTask<List<MediaFile>> {
	final TvShowManager owner;
	final Callback resultCallback;

	QueryAllTask(TvShowManager owner, ErrorCallback errorCallback, Callback callback, Callback resultCallback) {
		super(errorCallback, callback);
		this.owner = owner;
		this.resultCallback = resultCallback;
	}

	@Override
	public final void execute() {
		List<MediaFile> files = this.owner.getActorApi().getShares(this.owner);
		this.resultCallback.value = files;
	}
}
