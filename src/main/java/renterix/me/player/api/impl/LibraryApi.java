/*
 * Works through the one StreamApiImpl created in the constructor. getVideoLists sends a
 * VideoLibrary.Search request and parses the reply, loadImage decodes a picture from a stream the
 * source opens, and update passes a share's host, port, path and account to the source.
 */
package renterix.me.player.api.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import jsonrpc.api.call.VideoLibrary;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.player.api.ImageProvider;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.detail.VideoLists;
import renterix.me.player.model.ArtworkSource;
import renterix.me.player.model.NetworkShare;

/**
 * Searches the server's library by keyword, and fetches a picture from a full http URL (posters,
 * device icons). A failed request returns null.
 */
public final class LibraryApi extends ApiBase implements ImageProvider {

    public LibraryApi(Context context) {
        super(context);
        this.streamSource = new StreamApiImpl();
    }

    @Override
    public final VideoLists getVideoLists(ErrorCallback errorCallback, String keyword) {
        VideoLibrary.Search search = new VideoLibrary.Search(keyword);
        ObjectNode response = this.streamSource.request(errorCallback, search.getRequest(), this.context);
        // With no response, setResponse is skipped and null is returned, so getResult only runs on
        // a search that has a response.
        if (response == null) {
            return null;
        }
        search.setResponse(response);
        return search.getResult();
    }

    @Override
    public final Bitmap loadImage(ArtworkSource source) {
        // Try-with-resources closes the stream even if decoding throws; a null stream is allowed
        // there and gives null without decoding.
        try (InputStream in = this.streamSource.openStream(source.getPicPath())) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public final void update(NetworkShare share) {
        // A share needs a non-null port for intValue(); a null share still reports, with null
        // host, path and account and port 0.
        if (share != null)
            this.streamSource.report(share.getHost(), share.getPort().intValue(), share.getPath(), share.getAccount());
        else
            this.streamSource.report(null, 0, null, null);
    }
}
