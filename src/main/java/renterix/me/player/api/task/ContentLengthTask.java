/*
 * Fetches the Content-Length of a URL on a background thread and passes it, with seven values
 * captured at construction, to the abstract onLengthResult on the UI thread. The constructor
 * arguments are only stored and handed back unchanged, so a subclass receives the length together
 * with the context it needs. A failed request delivers null instead of a length.
 */
package renterix.me.player.api.task;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.HashSet;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import renterix.me.player.model.NetworkShare;

/**
 * Defer retrieval of content length for request.
 */
public abstract class ContentLengthTask extends AsyncTask {


    /**
     * Held only so it can be passed to onLengthResult.
     */
    private HashSet<String> fileSet;
    private String title;
    private String folder;
    private NetworkShare item;
    private String url;
    private String savePath;
    private String label;

    public ContentLengthTask(HashSet<String> fileSet, String title, String folder, NetworkShare item, String url, String savePath, String label ) {
        this.fileSet = fileSet;
        this.title = title;
        this.folder = folder;
        this.item = item;
        this.url = url;
        this.savePath = savePath;
        this.label = label;
    }

    /**
     * Retrieve request file size.
     */
    private Long fetchContentLength() {

        // A new client is made for each call and shut down in the finally block, whether the
        // request succeeds or fails.
        HttpClient client = new DefaultHttpClient();
        try {
            // The socket timeout is 5000 ms, so a stalled read fails with an IOException after
            // five seconds.
            client.getParams().setIntParameter("http.socket.timeout", 5000);

            HttpGet req = new HttpGet(url);
            HttpResponse resp = client.execute(req);
            // The entity reports a negative value when the server sends no length, and that value
            // is passed on unchanged.
            long result = resp.getEntity().getContentLength();

            return result;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }

        // Reached only after an exception, so callers get null for a failed request and a number
        // otherwise.
        return null;
    }

    protected abstract void onLengthResult(Long cl, HashSet<String> hashSet,
                                                     String title,
                                                     String folder,
                                                     NetworkShare item,
                                                     String url,
                                                     String savePath,
                                                     String label);

    @Override
    protected Object doInBackground(Object[] arg0) {
        // Runs on the worker thread; the Long, or null, becomes the argument of onPostExecute.
        return fetchContentLength();
    }

    @Override
    protected void onPostExecute(Object result) {
        // The result is a Long or null; null is passed through to onLengthResult.
        Long res = (Long) result;
        super.onPostExecute(result);
        onLengthResult(res, fileSet, title, folder, item, url, savePath, label);

    }

}
