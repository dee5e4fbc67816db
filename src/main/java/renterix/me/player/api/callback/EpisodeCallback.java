/*
 * Episode lookups on top of ArtworkCallback, each returning void and answering through a Callback:
 * a Bundle-driven search paged by offset and limit, metadata by name, and episodes by season id.
 */
package renterix.me.player.api.callback;

import android.os.Bundle;

import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode.EpisondesData;
import jsonrpc.api.call.model.VidOnMeMode.MetaData;
import jsonrpc.api.result.ShowListResult;

/**
 * EpisodeCallback 剧集回调接口
 */
public interface EpisodeCallback extends ArtworkCallback{

	void search(Callback<ShowListResult> callback, Bundle data, int offset, int limit);

	void fetchMetaData(Callback<MetaData> callback, final String name);

    void fetchEpisodes(final Callback<List<EpisondesData>> callback, final int seasonId);
}
