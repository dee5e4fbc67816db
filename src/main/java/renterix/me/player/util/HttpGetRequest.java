/*
 * Opens the response stream of a GET request built from a base URL and an optional query string.
 * One shared, unsynchronized instance holds these settings between calls, so setRequest must run
 * before openStream, and setRequest clears any parameters.
 */
package renterix.me.player.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpGetRequest {
    private String baseUrl;
    private String method;
    private ExtraBundle params;

    private static HttpGetRequest instance;

    private HttpGetRequest() {
    }

    public static HttpGetRequest getInstance() {
        if (instance == null) {
            instance = new HttpGetRequest();
        }
        return instance;
    }

    public void setRequest(String base, String method) {
        this.baseUrl = base;
        this.method = method;
        this.params = null;
    }

    /**
     * Returns null unless the method is exactly "GET"; otherwise it connects with a 5 s connect
     * timeout and a 30 s read timeout and returns the body stream, which the caller has to close.
     */
    public InputStream openStream() throws IOException {
        InputStream is = null;
        if ("GET".equals(method)) {
            String extraInfo = params == null ? "" : "?" + TimeFormat.format(params);
            String data = baseUrl + extraInfo;
            URL url = new URL(data);
            String requestMethod = method;

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(requestMethod);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(30000);
            conn.setDoInput(true);


            conn.connect();
            is = conn.getInputStream();
        }
        return is;
    }
}
