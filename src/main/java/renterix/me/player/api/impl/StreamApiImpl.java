/*
 * Implements RemoteApiClient by forwarding each call to one of two helpers taken from getInstance
 * at construction. HttpGetRequest handles plain GET streams. JsonRpcClient handles JSON-RPC calls,
 * prefixed image or file streams, command streams and the server settings.
 */
package renterix.me.player.api.impl;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.player.api.RemoteApiClient;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.error.LoginException;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.HttpGetRequest;
import renterix.me.player.util.JsonRpcClient;

public final class StreamApiImpl implements RemoteApiClient {

    private HttpGetRequest fileStream = HttpGetRequest.getInstance();
    private JsonRpcClient imageStream = JsonRpcClient.getInstance();

    @Override
    public final InputStream openStream(String str) throws IOException {
        this.fileStream.setRequest(str, "GET");
        return this.fileStream.openStream();
    }

    @Override
    public final ObjectNode request(ErrorCallback errorCallback, ObjectNode objectNode, Context context) {
        return this.imageStream.call(errorCallback, objectNode, context);
    }

    @Override
    public final ObjectNode requestWithTag(ErrorCallback errorCallback, ObjectNode objectNode, Context context, String tag) {
        return this.imageStream.callHost(errorCallback, objectNode, context, tag);
    }

    @Override
    public final ObjectNode requestForItem(ErrorCallback errorCallback, ObjectNode itemNode, NetworkShare networkShare) throws LoginException {
        // A null share returns null with no call made; otherwise the share's host, port, path and
        // account go with this call directly, instead of the server set by report.
        return networkShare == null ? null : this.imageStream.callWithCredentials(errorCallback, itemNode, networkShare.getHost(), networkShare.getPort().intValue(), networkShare.getPath(), networkShare.getAccount());
    }

    @Override
    public final InputStream openStreamWithHeader(String str, String str2) {
        return this.imageStream.openGetStream(str, str2);
    }

    @Override
    public final void report(String str, int i, String str2, String str3) {
        // Stores the server for later calls on the JSON-RPC helper; PictureFolderApi.update passes
        // null, 0, null and null here when there is no server.
        this.imageStream.setServer(str, i, str2, str3);
    }

    @Override
    public final InputStream openCachedStream(String str) {
        return this.imageStream.openCommandStream(str);
    }
}
