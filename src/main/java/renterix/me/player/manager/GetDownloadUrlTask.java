package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.WatchRecord;

final class GetDownloadUrlTask extends BaseTask<WatchRecord> {
	final TvShowManager owner;
	final Callback resultCallback;
	final String name;

	GetDownloadUrlTask(TvShowManager owner, ErrorCallback errorCallback, Callback callback, Callback resultCallback, String name) {
		super(errorCallback, callback);
		this.owner = owner;
		this.resultCallback = resultCallback;
		this.name = name;
	}

	/**
	 * Runs on the manager thread. The record from getDownloadUrl is stored as returned, possibly
	 * null.
	 */
	@Override
	public final void execute() {
		this.resultCallback.value = this.owner.getActorApi().getDownloadUrl(this.name);
	}
}
