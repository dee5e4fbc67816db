/*
 * Each provider method wraps a VideoLibrary call object and sends its request through the stream
 * source, then reads the parsed list back from that same call object. update points the stream
 * source at a share's host, port, path and account, or passes null, 0, null, null when there is no
 * share.
 */
package renterix.me.player.api.impl;

import android.content.Context;

import java.util.List;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.VideoLibrary;
import jsonrpc.api.call.model.ListModel;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.player.api.SortedNameProvider;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.NetworkShare;

/**
 * The filter value lists of the server's movie or TV show library: countries (titles), years
 * (artists) and genres. A failed request returns null.
 */
public final class SortedNameApi extends ApiBase implements SortedNameProvider {

    public SortedNameApi(Context context) {
        super(context);
        // The stream source used by both request and update is created here, one per instance.
        this.streamSource = new StreamApiImpl();
    }

    @Override
    public final List<String> getTitles(ErrorCallback errorCallback, String type, ListModel.Sort sort) {
        return request(errorCallback, new VideoLibrary.GetCountries(type, sort));
    }

    @Override
    public final List<String> getArtists(ErrorCallback errorCallback, String type, ListModel.Sort sort) {
        return request(errorCallback, new VideoLibrary.GetYears(type, sort));
    }

    @Override
    public final List<String> getGenres(ErrorCallback errorCallback, String type, ListModel.Sort sort) {
        return request(errorCallback, new VideoLibrary.GetGenres(type, sort));
    }

    /**
     * The call object is used twice: getRequest builds the payload, and setResponse must run
     * before getResults, because the results are read from the stored response. A null response
     * returns at once and leaves the call untouched.
     */
    private List<String> request(ErrorCallback errorCallback, AbstractCall<String> call) {
        ObjectNode response = this.streamSource.request(errorCallback, call.getRequest(), this.context);
        if (response == null) {
            return null;
        }
        call.setResponse(response);
        return call.getResults();
    }

    /**
     * The port is unboxed with intValue, so a share whose port is null throws NullPointerException
     * here.
     */
    @Override
    public final void update(NetworkShare share) {
        if (share != null)
            this.streamSource.report(share.getHost(), share.getPort().intValue(), share.getPath(), share.getAccount());
        else
            this.streamSource.report(null, 0, null, null);
    }
}
