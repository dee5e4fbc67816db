/*
 * Refreshes the video list on the manager thread. Both flags go unchanged to refreshVideos, and
 * the returned items are stored in resultCallback.value. SyncPathsTask makes the same call with
 * the first flag fixed to false and its own recursive flag second.
 */
package renterix.me.player.manager;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.MediaItem;

final class FetchPagedTask extends BaseTask<List<MediaItem>> {
	final Callback resultCallback;
	final boolean firstFlag;
	final boolean secondFlag;
	final MovieManager owner;

	FetchPagedTask(MovieManager owner, ErrorCallback errorCallback, Callback callback, boolean firstFlag, boolean secondFlag, Callback resultCallback) {
		super(errorCallback, callback);
		this.owner = owner;
		this.firstFlag = firstFlag;
		this.secondFlag = secondFlag;
		this.resultCallback = resultCallback;
	}

	@Override
	public final void execute() {
		List<MediaItem> items = this.owner.getRemoteApi().refreshVideos(this.firstFlag, this.secondFlag);
		this.resultCallback.value = items;
	}
}
