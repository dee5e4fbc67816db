/*
 * Sends JSON requests as Jackson ObjectNode parameters and returns ObjectNode replies, with errors
 * passed to an ErrorCallback. One variant is bound to a NetworkShare and may throw LoginException;
 * another carries a tag. It also opens InputStreams for URLs, plain, with a header or cached, and
 * reports a tag, code and messages.
 */
package renterix.me.player.api;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.error.LoginException;
import renterix.me.player.model.NetworkShare;

public abstract interface RemoteApiClient {
    public abstract ObjectNode request(ErrorCallback errorCallback, ObjectNode params, Context context);

    public abstract void report(String tag, int code, String message, String extra);

    public abstract ObjectNode requestForItem(ErrorCallback errorCallback, ObjectNode params, NetworkShare share)
            throws LoginException;

    public abstract ObjectNode requestWithTag(ErrorCallback errorCallback, ObjectNode params, Context context, String tag);

    /**
     * The only stream method declared to throw IOException; the header and cached variants declare
     * none.
     */
    public abstract InputStream openStream(String url)
            throws IOException;

    public abstract InputStream openStreamWithHeader(String url, String header);

    public abstract InputStream openCachedStream(String url);

}
