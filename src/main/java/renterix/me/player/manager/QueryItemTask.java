/*
 * Runs TvShowManager.queryOne on the manager thread. The three strings go in order to the actor
 * API's addShare together with the owner. The returned MediaFile, as given, becomes
 * resultCallback.value.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.MediaFile;

final class QueryItemTask extends BaseTask<MediaFile> {
	final TvShowManager owner;
	final String first;
	final String second;
	final String third;
	final Callback resultCallback;

	QueryItemTask(TvShowManager owner, ErrorCallback errorCallback, Callback callback, String first, String second, String third, Callback resultCallback) {
		super(errorCallback, callback);
		this.owner = owner;
		this.first = first;
		this.second = second;
		this.third = third;
		this.resultCallback = resultCallback;
	}

	@Override
	public final void execute() {
		MediaFile file = this.owner.getActorApi().addShare(this.owner, this.first, this.second, this.third);
		this.resultCallback.value = file;
	}
}
