/*
 * HTTP client, shared through getInstance, for a media server's JSON-RPC endpoint and its command
 * and stream URLs. setServer stores the base URL and an optional Basic auth token; call and
 * openGetStream need that base URL, while callHost and openCommandStream can target another host
 * and callWithCredentials uses only its arguments. Each post path sets the shared timeouts and
 * then goes through postJson and parseResponse, so a null result means either a failure handed to
 * the ErrorCallback or an error or empty reply that was only logged.
 */
package renterix.me.player.util;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

import jsonrpc.api.error.JsonRpcException;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.error.LoginException;
import renterix.me.player.error.NetworkException;

/**
 * JsonRpc client.
 *
 */
public final class JsonRpcClient {

    /**
     * One Jackson mapper shared by every parseResponse call.
     */
    private static final ObjectMapper mapper = new ObjectMapper();
    private static JsonRpcClient instance = null;
    private String baseUrl;
    private String remoteIp;
    /**
     * Read by postJson at send time; call, callHost and callWithCredentials each overwrite both
     * timeouts before posting.
     */
    private int readTimeout = 10000;
    private int connectTimeout = 5000;
    /**
     * Base64 of "user:password" without line breaks, set only by setServer and sent by call,
     * callHost and both GET stream methods.
     */
    private String authToken = null;
    /**
     * Last connection opened by openCommandStream, kept so disconnect can close it; each new
     * command replaces it.
     */
    private HttpURLConnection currentConnection = null;

    private JsonRpcClient() {}

    public static JsonRpcClient getInstance() {
        if (instance == null) {
            instance = new JsonRpcClient();
        }
        return instance;
    }

    /**
     * Zero or negative values are ignored and the previous timeout stays.
     */
    private void setReadTimeout(int timeout) {
        if (timeout > 0) {
            this.readTimeout = timeout;
        }
    }

    private void setConnectTimeout(int timeout) {
        if (timeout > 0) {
            this.connectTimeout = timeout;
        }
    }

    public void setServer(String serverIP, int serverPort, String username, String password) {
        // Cleared first, so a server set without credentials never reuses the previous server's
        // token.
        this.authToken = null;
        if (serverIP != null && serverPort > 0) {
            // A token is built only when both username and password are non-blank after trimming;
            // a blank one leaves it null while the base URL is still set.
            if (username != null && !"".equals(username.trim()) && password != null
                    && !"".equals(password.trim())) {
                if (username != null && password != null) {
                    String auth = username + ":" + password;
                    this.authToken =
                            Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
                } else {
                    this.authToken = null;
                }
            }
            this.baseUrl = "http://" + serverIP + ":" + serverPort;
        } else {
            this.baseUrl = null;
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setRemoteIp(String remoteIp) {
        this.remoteIp = remoteIp;
    }

    /**
     * Appends port and postfix to the base URL with no separator, GETs that address with a 5 s
     * connect timeout and returns the body stream for the caller to close; any I/O failure is
     * printed and yields null.
     */
    public InputStream openGetStream(String postfix, String port) {
        if (this.baseUrl == null) {
            return null;
        }
        InputStream is = null;
        try {
            HttpURLConnection con;
            URL url;
            String uriStr = this.baseUrl + port + postfix;

            url = new URL(uriStr);
            // The request goes out when getInputStream runs, which throws IOException for
            // connection failures and error status codes, both ending in the null return.
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            con.setConnectTimeout(5000);
            con.setRequestProperty("Connection", "close");
            if (authToken != null) {
                con.setRequestProperty("Authorization", "Basic " + authToken);
            }
            is = con.getInputStream();
            AppLog.info("JsonRpcConnection", "GET request: " + con.getURL());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return is;
    }

    /**
     * send params URL. 
     * Returns a content stream.
     *
     * @param param query string of the command
     * @return content stream, or null on failure
     */
    public InputStream openCommandStream(String param) {
        String baseUrl2;
        InputStream is = null;
        try {
            HttpURLConnection con;
            URL url;
            if (this.remoteIp != null) {
                baseUrl2 = "http://" + this.remoteIp;
            } else if (this.baseUrl == null) {
                return null;
            } else {
                baseUrl2 = this.baseUrl.substring(0, baseUrl.lastIndexOf(":"));
            }
            // Commands always go to port 31040, and param is appended unencoded, so the caller
            // must pass an already encoded query string.
            String uriStr = baseUrl2 + ":31040/cmd/param?" + param;
            url = new URL(uriStr);
            // Stored in the shared field so disconnect can close it while its stream is in use.
            currentConnection = (HttpURLConnection) url.openConnection();
            currentConnection.setRequestMethod("GET");
            currentConnection.setConnectTimeout(10000);
            currentConnection.setReadTimeout(10000);
            currentConnection.setRequestProperty("Connection", "close");
            if (authToken != null) {
                currentConnection.setRequestProperty("Authorization", "Basic " + authToken);
            }
            if (currentConnection != null) {
                is = currentConnection.getInputStream();
                AppLog.info("JsonRpcConnection", "GET request: " + currentConnection.getURL());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return is;
    }

    /**
     * Disconnects the last command connection.
     */
    public void disconnect() {
        // Only the most recent openCommandStream connection is closed; connections from the other
        // methods are not tracked.
        if (currentConnection != null) {
            currentConnection.disconnect();
        }
    }

    /**
     * Sends a JSON-RPC command to the server and return the result.
     *
     * @param command
     * @return json response
     */
    public ObjectNode call(ErrorCallback callback, ObjectNode command, Context context) {
        try {
            URL url;
            // The network check runs first, so without Wi-Fi or Ethernet the callback gets
            // NetworkException even when no server is set.
            NetworkUtils.requireNetwork(context);
            if (this.baseUrl == null) {
                throw new JsonRpcException();
            }
            setConnectTimeout(5000);
            setReadTimeout(10000);
            url = new URL(this.baseUrl + "/jsonrpc");
            String responseStr = postJson(url, command.toString(), this.authToken);

            return parseResponse(responseStr);

        } catch (MalformedURLException e) {
            if (callback != null) {
                callback.onError(e);
            }
        } catch (LoginException e) {
            if (callback != null) {
                callback.onError(e);
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(e);
            }
        } catch (JsonRpcException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        } catch (NetworkException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        }
        return null;
    }

    public ObjectNode callWithCredentials(ErrorCallback callback, ObjectNode command, String ip,
                                          int port, String username, String password) throws LoginException {
        // baseUrl and authToken are left untouched, but the 3000 ms timeouts stay in the shared
        // fields until call or callHost resets them.
        try {
            URL url;
            String auth = null;
            String baseUr = null;
            // With a null IP or non-positive port baseUr stays null, the URL becomes
            // "null/jsonrpc", and new URL throws MalformedURLException, which goes to the
            // callback.
            if (ip != null && port > 0) {
                if (username != null && !"".equals(username.trim()) && password != null
                        && !"".equals(password.trim())) {
                    if (username != null && password != null) {
                        auth = username + ":" + password;
                        auth = Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
                    } else {
                        auth = null;
                    }
                }
                baseUr = "http://" + ip + ":" + port;
            }
            setReadTimeout(3000);
            setConnectTimeout(3000);
            url = new URL(baseUr + "/jsonrpc");
            // A LoginException for a 401 reply is not caught here and propagates to the caller
            // instead of the callback.
            String responseStr = postJson(url, command.toString(), auth);

            return parseResponse(responseStr);

        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        }
        return null;
    }

    public ObjectNode callHost(ErrorCallback callback, ObjectNode command, Context context,
                               String host) {
        try {
            URL url;
            String baseUrl2;
            NetworkUtils.requireNetwork(context);
            // host, when given, replaces the configured host; otherwise the base URL's host is
            // kept and its port dropped, and either way the request goes to port 31080.
            if (host != null) {
                baseUrl2 = "http://" + host;
            } else if (this.baseUrl == null) {
                return null;
            } else {
                baseUrl2 = this.baseUrl.substring(0, baseUrl.lastIndexOf(":"));
            }
            if (baseUrl2 != null) {
                setConnectTimeout(5000);
                setReadTimeout(10000);
                url = new URL(baseUrl2 + ":31080/jsonrpc");
                String responseStr = postJson(url, command.toString(), this.authToken);

                return parseResponse(responseStr);
            }

        } catch (MalformedURLException e) {
            if (callback != null) {
                callback.onError(e);
            }
        } catch (LoginException e) {
            if (callback != null) {
                callback.onError(e);
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(e);
            }
        } catch (NetworkException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        }
        return null;
    }

    /**
     * Sends json as the UTF-8 POST body and reads the whole reply, using the shared timeout fields
     * as they stand at this call.
     */
    private String postJson(URL url, String json, String auth) throws IOException, LoginException {
        HttpURLConnection con;
        con = (HttpURLConnection) url.openConnection();
        con.setRequestMethod("POST");
        con.setRequestProperty("Content-Type", "application/json");
        if (auth != null) {
            con.setRequestProperty("Authorization", "Basic " + auth);
        }
        con.setRequestProperty("Connection", "close");
        con.setConnectTimeout(connectTimeout);
        con.setReadTimeout(readTimeout);
        con.setDoOutput(true);
        con.setDoInput(true);

        OutputStreamWriter outputWriter = new OutputStreamWriter(con.getOutputStream(), "UTF-8");
        outputWriter.write(json);
        outputWriter.close();

        AppLog.info("JsonRpcConnection", "POST request: " + con.getURL());
        AppLog.info("JsonRpcConnection", "POST entity:" + json);

        // Get response.
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferReader = null;
        try {
            int responseCode = con.getResponseCode();
            // A 401 becomes LoginException; other error codes make getInputStream throw
            // IOException.
            if (responseCode == 401) {
                throw new LoginException();
            }
            AppLog.info("JsonRpcConnection", "code:" + responseCode);
            bufferReader =
                    new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"), 8192);
            String line;
            while ((line = bufferReader.readLine()) != null) {
                // readLine strips line breaks, so the reply is joined into one line; JSON allows
                // raw newlines only as whitespace between tokens, so parsing is unaffected.
                stringBuilder.append(line);
            }

            AppLog.info("JsonRpcConnection", "POST response: " + stringBuilder.toString());

            return stringBuilder.toString();
        } finally {
            // Runs on success and on every exception, including LoginException, so the reader is
            // closed and the connection released.
            IoUtils.closeQuietly(bufferReader);
            con.disconnect();
        }
    }

    /**
     * Returns the whole reply object, not just its result, e.g. {"result":"OK","id":1} comes back
     * as is, while {"error":{"message":"x"}} logs x and returns null; a missing or JSON-null
     * result also yields null.
     */
    private static ObjectNode parseResponse(String response) throws IOException {
        ObjectNode ons = (ObjectNode) mapper.readTree(response.toString());
        if (ons.has("error")) {
            AppLog.error("JsonRpcConnection",
                    "[JSON-RPC] " + ons.get("error").path("message").getTextValue());
            AppLog.error("JsonRpcConnection", "[JSON-RPC] " + response);
            return null;
        } else {
            if (!ons.has("result")) {
                AppLog.error("JsonRpcConnection", "[JSON-RPC] " + response);
                return null;
            }
            if (ons.get("result").isNull()) {
                return null;
            } else {
                return ons;
            }
        }
    }
}
