/*
 * Requests TV show listings and episodes from the media server through JSON-RPC calls sent via
 * streamSource with the caller's error callback. getTvShows parses the same reply twice, once for
 * the paging block (total, start, end) and once for the show items, packing both into one result.
 * A request that gets no reply makes either query method return null. update forwards a share's
 * connection details to streamSource.
 */
package renterix.me.player.api.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.Limit;
import jsonrpc.api.call.RenteRixMe;
import jsonrpc.api.call.VideoLibrary;
import jsonrpc.api.call.model.ListModel;
import jsonrpc.api.call.model.VidOnMeMode;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.player.api.TvShowProvider;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.NetworkShare;

public final class TvShowClient extends ApiBase
  implements TvShowProvider
{
  public TvShowClient(Context paramContext)
  {
    super(paramContext);
    this.streamSource = new StreamApiImpl();
  }

  @Override
  public final jsonrpc.api.result.ShowListResult getTvShows(ErrorCallback paramErrorCallback, ListModel.Sort paramSort, ListModel.TVShowFilter paramTVShowFilter, int paramInt1, int paramInt2)
  {
    jsonrpc.api.result.ShowListResult localResult = new jsonrpc.api.result.ShowListResult();
    // The ints are handed to Limits in reverse order from the method's parameters, second first.
    ListModel.Limits localLimits = new ListModel.Limits(paramInt2, paramInt1);
    VideoLibrary.GetTVShows localGetTVShows = new VideoLibrary.GetTVShows(localLimits, paramSort, paramTVShowFilter, new String[] { "title", "thumbnail", "file", "plot", "studio", "episode", "fanart", "rating", "genre", "season", "year", "mpaa", "cast" });
    ObjectNode localObjectNode1 = localGetTVShows.getRequest();
    ObjectNode localObjectNode2 = this.streamSource.request(paramErrorCallback, localObjectNode1, this.context);
    if (localObjectNode2 == null)
    {
      localResult = null;
    }
    else
    {
      // A separate Limits call object reads only the paging block from the same reply that
      // GetTVShows parses below.
      Limit.Limits localLimits1 = new Limit.Limits();
      localLimits1.setResponse(localObjectNode2);
      ListModel.LimitsReturned localLimitsReturned = (ListModel.LimitsReturned)localLimits1.getResult();
      // Each of total, start and end falls back to 0 when the block or that field is absent, e.g.
      // total 40 with no end gives end 0.
      int j = (localLimitsReturned != null) && (localLimitsReturned.total != null) ? localLimitsReturned.total.intValue() : 0;
      int k = (localLimitsReturned != null) && (localLimitsReturned.start != null) ? localLimitsReturned.start.intValue() : 0;
      int m = (localLimitsReturned != null) && (localLimitsReturned.end != null) ? localLimitsReturned.end.intValue() : 0;
      localResult.total = j;
      localResult.start = k;
      localResult.end = m;
      localGetTVShows.setResponse(localObjectNode2);
      localResult.items = localGetTVShows.getResults();
    }
    return localResult;
  }

  @Override
  public final List<VidOnMeMode.EpisondesData> getEpisodes(ErrorCallback paramErrorCallback, int paramInt)
  {
    RenteRixMe.GetEpisodes localGetEpisodes = new RenteRixMe.GetEpisodes(paramInt);
    ObjectNode localObjectNode1 = localGetEpisodes.getRequest();
    ObjectNode localObjectNode2 = this.streamSource.request(paramErrorCallback, localObjectNode1, this.context);
    ArrayList<VidOnMeMode.EpisondesData> localArrayList;
    if (localObjectNode2 == null)
    {
      localArrayList = null;
    }
    else
    {
      localGetEpisodes.setResponse(localObjectNode2);
      localArrayList = localGetEpisodes.getResults();
    }
    return localArrayList;
  }

  @Override
  public final void update(NetworkShare paramNetworkShare)
  {
    if (paramNetworkShare != null)
      this.streamSource.report(paramNetworkShare.getHost(), paramNetworkShare.getPort().intValue(), paramNetworkShare.getPath(), paramNetworkShare.getAccount());
    else
      this.streamSource.report(null, 0, null, null);
  }
}
