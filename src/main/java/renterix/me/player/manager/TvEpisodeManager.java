/*
 * Posts episode-related requests as tasks onto the shared manager Handler: episodes by id,
 * filtered show search and metadata by name. Each request passes the caller's Callback as both the
 * BaseTask callback and the result holder. ManagerHub gives this manager the same Handler as its
 * other managers, so these tasks queue behind theirs.
 */
package renterix.me.player.manager;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.EpisodeCallback;
import renterix.me.player.api.callback.ErrorCallback;

public final class TvEpisodeManager extends AbstractManager implements ErrorCallback, EpisodeCallback {
	public TvEpisodeManager(Context context) {
		super(context);
	}

	@Override
	public final void fetchEpisodes(Callback<List<VidOnMeMode.EpisondesData>> callback, int id) {
		this.handler.post(new FetchEpisodesTask(this, this, callback, id, callback));
	}

	@Override
	public final void search(Callback<jsonrpc.api.result.ShowListResult> callback, Bundle extras, int page, int count) {
		// The extras Bundle carries the sort, order, area, year, genre and label keys read by
		// SearchFilterTask.
		this.handler.post(new SearchFilterTask(this, this, callback, extras, page, count, callback));
	}

	@Override
	public final void fetchMetaData(Callback<VidOnMeMode.MetaData> callback, String name) {
		this.handler.post(new FetchMetaTask(this, this, callback, name, callback));
	}
}
