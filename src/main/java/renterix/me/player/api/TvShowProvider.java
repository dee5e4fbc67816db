/*
 * Pages through TV shows by sort, filter, page and count, and lists the episodes of one show by
 * int id, reporting failures to the ErrorCallback.
 */
package renterix.me.player.api;

import java.util.List;

import jsonrpc.api.result.ShowListResult;
import jsonrpc.api.call.model.ListModel;
import jsonrpc.api.call.model.VidOnMeMode;

import renterix.me.player.api.callback.ErrorCallback;

public abstract interface TvShowProvider
		extends ItemUpdater {
	public abstract ShowListResult getTvShows(ErrorCallback errorCallback, ListModel.Sort sort, ListModel.TVShowFilter tvShowFilter, int page, int count);

	public abstract List<VidOnMeMode.EpisondesData> getEpisodes(ErrorCallback errorCallback, int id);
}
