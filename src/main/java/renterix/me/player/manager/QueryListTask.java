/*
 * Runs TvShowManager.query on the manager thread. The two strings go in order to the actor API's
 * getDirectory together with the owner. The returned list is stored in resultCallback.value.
 */
package renterix.me.player.manager;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.MediaFile;

final class QueryListTask extends BaseTask<List<MediaFile>> {
	final Callback resultCallback;
	final String first;
	final String second;
	final TvShowManager owner;

	QueryListTask(TvShowManager owner, ErrorCallback errorCallback, Callback callback, String first, String second, Callback resultCallback) {
		super(errorCallback, callback);
		this.owner = owner;
		this.first = first;
		this.second = second;
		this.resultCallback = resultCallback;
	}

	@Override
	public final void execute() {
		List<MediaFile> files = this.owner.getActorApi().getDirectory(this.owner, this.first, this.second);
		this.resultCallback.value = files;
	}
}
