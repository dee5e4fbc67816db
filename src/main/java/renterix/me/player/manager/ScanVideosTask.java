/*
 * A task posted to a TvShowManager's thread: it passes the owner and the stored name to the actor
 * API's scanVideos and leaves the result in resultCallback.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

final class ScanVideosTask extends BaseTask<Boolean> {
	final TvShowManager owner;
	final Callback resultCallback;
	final String name;

	ScanVideosTask(TvShowManager owner, ErrorCallback errorCallback, Callback callback, Callback resultCallback, String name) {
		super(errorCallback, callback);
		this.owner = owner;
		this.resultCallback = resultCallback;
		this.name = name;
	}

	/**
	 * Runs on the manager thread. The Boolean from scanVideos is stored as returned.
	 */
	@Override
	public final void execute() {
		this.resultCallback.value = this.owner.getActorApi().scanVideos(this.owner, this.name);
	}
}
