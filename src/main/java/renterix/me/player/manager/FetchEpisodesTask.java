/*
 * Loads the episode list for one id through the owner's playlist API on the manager thread, and
 * stores it in resultCallback.value. TvEpisodeManager passes the same Callback object there and to
 * BaseTask, so the caller sees the list in the callback it supplied.
 */
package renterix.me.player.manager;

import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.util.AppLog;

final class FetchEpisodesTask extends BaseTask<List<VidOnMeMode.EpisondesData>> {
	final int id;
	final Callback resultCallback;
	final TvEpisodeManager owner;

	FetchEpisodesTask(TvEpisodeManager owner, ErrorCallback errorCallback, Callback callback, int id, Callback resultCallback) {
		super(errorCallback, callback);
		this.owner = owner;
		this.id = id;
		this.resultCallback = resultCallback;
	}

	@Override
	public final void execute() {
		AppLog.info("jdoe test", "video id = " + this.id);
		List<VidOnMeMode.EpisondesData> episodes = this.owner.getPlaylistApi().getEpisodes(this.owner, this.id);
		this.resultCallback.value = episodes;
	}
}
