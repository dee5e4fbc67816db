// Stand-in for an AirPlay video receiver (an Apple TV): HTTP on 127.0.0.1 keeping the playback state the client's requests set.
package airplayreceiver;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

/**
 * Answers GET /server-info, POST /reverse (101, then POST /event pushes of its state), POST /play
 * (plist with Content-Location and Start-Position, a fraction of the duration), POST /rate?value=,
 * POST /scrub?position=, GET /playback-info, PUT /setProperty?name and POST /stop. With a password,
 * every request but /server-info needs HTTP digest authentication (user "AirPlay"), else 401.
 * The duration is read from the media's MP4 movie header (0 when it has none); the position
 * advances with the rate, and reaching the duration stops playback. It announces itself by mDNS on
 * 127.0.0.1 as "Apple TV" of type _airplay._tcp, with its deviceid, features and model.
 * Run: java -cp dd-plist.jar:jmdns.jar:slf4j-api.jar stubs/airplayreceiver/AirPlayReceiver.java port [password]
 */
public final class AirPlayReceiver {
    private static final String REALM = "AirPlay";
    private final ServerSocket server;
    private final JmDNS mdns;
    private final String password;
    private final String nonce = UUID.randomUUID().toString().replace("-", "");
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    private final List<OutputStream> reverse = new CopyOnWriteArrayList<>();
    private final Map<String, Object> properties = new ConcurrentHashMap<>();
    private String state = "stopped";
    private String url;
    private double duration, position, rate;
    private long since = System.currentTimeMillis();
    private int generation;

    private AirPlayReceiver(int port, String password) throws IOException {
        this.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.password = password;
        this.mdns = JmDNS.create(server.getInetAddress(), "airplayreceiver");
    }

    public static void main(String[] args) throws IOException {
        AirPlayReceiver receiver = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : null);
        System.out.println("AirPlay receiver \"Apple TV\" on 127.0.0.1:" + receiver.getPort());
    }

    /** port 0 takes a free one; password null answers without authentication. */
    public static AirPlayReceiver start(int port, String password) throws IOException {
        AirPlayReceiver receiver = new AirPlayReceiver(port, password);
        new Thread(receiver::accept, "AirPlayReceiver").start();
        Map<String, String> records = new HashMap<>();
        // The deviceid is cut from the random nonce and grouped into colon-separated pairs, so it
        // changes on every start; a real Apple TV advertises its own MAC address here.
        records.put("deviceid", receiver.nonce.substring(0, 12).replaceAll("(..)(?!$)", "$1:").toUpperCase());
        records.put("features", "0x77");
        records.put("model", "AppleTV2,1");
        // Registered on the loopback address only, so only this machine can discover it; a real
        // Apple TV advertises on its network interfaces.
        receiver.mdns.registerService(ServiceInfo.create("_airplay._tcp.local.", "Apple TV", receiver.getPort(), 0, 0, records));
        return receiver;
    }

    public void stop() throws IOException {
        mdns.close();
        server.close();
        for (Socket socket : sockets) socket.close();
    }

    public int getPort() { return server.getLocalPort(); }
    public synchronized String getState() { tick(); return state; }
    public synchronized double getPosition() { tick(); return position; }
    public synchronized double getRate() { return rate; }
    public synchronized String getUrl() { return url; }
    /** What PUT /setProperty?name set, as dd-plist's Java form (a Map for a dict). */
    public Object getProperty(String name) { return properties.get(name); }

    private void accept() {
        try {
            while (true) {
                Socket socket = server.accept();
                sockets.add(socket);
                Thread thread = new Thread(() -> serve(socket));
                thread.setDaemon(true);
                thread.start();
            }
        } catch (IOException e) {
            // stopped
        }
    }

    /** Requests one after another on a kept-alive connection, until the client closes it. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            OutputStream out = s.getOutputStream();
            for (String line = readLine(in); line != null; line = readLine(in)) {
                if (line.isEmpty()) continue;
                String[] request = line.split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    headers.put(h.substring(0, h.indexOf(':')).trim().toLowerCase(), h.substring(h.indexOf(':') + 1).trim());
                }
                byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
                String method = request[0], target = request[1], path = target.split("\\?")[0];
                if (password != null && !path.equals("/server-info") && !authorized(method, target, headers.get("authorization"))) {
                    respond(out, "401 Unauthorized", "WWW-Authenticate: Digest realm=\"" + REALM + "\", nonce=\"" + nonce + "\"\r\n", "");
                } else if (path.equals("/reverse")) {
                    respond(out, "101 Switching Protocols", "Upgrade: PTTH/1.0\r\nConnection: Upgrade\r\n", "");
                    reverse.add(out);
                    while (readLine(in) != null) {
                        // the client's answers to the events
                    }
                    reverse.remove(out);
                    return;
                } else {
                    Map<String, String> query = new HashMap<>();
                    for (String p : target.contains("?") ? target.substring(target.indexOf('?') + 1).split("&") : new String[0]) {
                        query.put(p.split("=")[0], p.contains("=") ? p.substring(p.indexOf('=') + 1) : "");
                    }
                    String reply = handle(method + " " + path, query, body);
                    respond(out, reply != null ? "200 OK" : "404 Not Found", reply != null && !reply.isEmpty()
                            ? "Content-Type: text/x-apple-plist+xml\r\n" : "", reply != null ? reply : "");
                }
            }
        } catch (Exception e) {
            // the client went away, or sent what this receiver doesn't read
        } finally {
            sockets.remove(socket);
        }
    }

    private synchronized String handle(String request, Map<String, String> query, byte[] body) throws Exception {
        tick();
        switch (request) {
            case "GET /server-info":
                // The reply holds only features and model; a real Apple TV's server-info also
                // carries fields such as deviceid, protovers and srcvers.
                return plist("<key>features</key><integer>119</integer><key>model</key><string>AppleTV2,1</string>");
            case "POST /play": {
                NSDictionary dict = (NSDictionary) PropertyListParser.parse(body);
                NSObject start = dict.objectForKey("Start-Position");
                String media = dict.objectForKey("Content-Location").toString();
                double fraction = start instanceof NSNumber ? ((NSNumber) start).doubleValue() : 0;
                int loading = ++generation;
                url = media;
                duration = position = rate = 0;
                setState("loading");
                // Only the duration is read from the media, from its MP4 movie header; nothing is
                // decoded or shown, unlike a real Apple TV, which streams and renders the video.
                // Media without an mvhd box gets duration 0, and since tick only stops playback
                // when the duration is above 0, such media plays on forever here.
                new Thread(() -> loaded(loading, fraction, mp4Duration(media))).start();
                return "";
            }
            case "POST /rate":
                rate = Double.parseDouble(query.get("value"));
                if (state.equals("playing") || state.equals("paused")) setState(rate > 0 ? "playing" : "paused");
                return "";
            case "POST /scrub":
                position = Math.max(0, Double.parseDouble(query.get("position")));
                if (duration > 0) position = Math.min(position, duration);
                return "";
            case "GET /playback-info":
                return plist("<key>duration</key><real>" + duration + "</real><key>position</key><real>" + position
                        + "</real><key>rate</key><real>" + rate + "</real><key>readyToPlay</key><"
                        + (state.equals("playing") || state.equals("paused")) + "/>");
            case "PUT /setProperty":
                properties.put(query.keySet().iterator().next(), PropertyListParser.parse(body).toJavaObject());
                return plist("<key>errorCode</key><integer>0</integer>");
            case "POST /stop":
                generation++;
                url = null;
                duration = position = rate = 0;
                setState("stopped");
                return "";
            default:
                // Every other request gets 404 here, including the photo and slideshow requests a
                // real Apple TV serves.
                return null;
        }
    }

    /** The media has loaded (unless another /play or /stop came first): it plays from the start fraction. */
    private synchronized void loaded(int loading, double fraction, double seconds) {
        if (loading != generation) return;
        tick();
        duration = seconds;
        position = fraction * seconds;
        rate = 1;
        setState("playing");
    }

    /** Moves the position on by rate times the time passed while playing; at the duration, stops. */
    private void tick() {
        long now = System.currentTimeMillis();
        if (state.equals("playing")) position += rate * (now - since) / 1000.0;
        since = now;
        if (state.equals("playing") && duration > 0 && position >= duration) {
            position = duration;
            rate = 0;
            setState("stopped");
        }
    }

    private void setState(String next) {
        if (next.equals(state)) return;
        state = next;
        byte[] event = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\"><dict><key>category</key>"
                + "<string>video</string><key>state</key><string>" + next + "</string></dict></plist>").getBytes(StandardCharsets.UTF_8);
        for (OutputStream out : reverse) {
            try {
                synchronized (out) {
                    out.write(("POST /event HTTP/1.1\r\nContent-Type: text/x-apple-plist+xml\r\nContent-Length: " + event.length
                            + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(event);
                    out.flush();
                }
            } catch (IOException e) {
                reverse.remove(out);
            }
        }
    }

    private boolean authorized(String method, String target, String header) {
        Map<String, String> fields = new HashMap<>();
        Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(header != null && header.startsWith("Digest ") ? header : "");
        while (m.find()) fields.put(m.group(1), m.group(2));
        String ha1 = md5("AirPlay:" + REALM + ":" + password), ha2 = md5(method + ":" + target);
        return "AirPlay".equals(fields.get("username")) && nonce.equals(fields.get("nonce")) && target.equals(fields.get("uri"))
                && md5(ha1 + ":" + nonce + ":" + ha2).equals(fields.get("response"));
    }

    /** Seconds from the moov/mvhd box of an MP4/MOV file at url; 0 when there is none. */
    private static double mp4Duration(String url) {
        try {
            URLConnection connection = URI.create(url).toURL().openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(connection.getInputStream()))) {
                while (true) {
                    long size = in.readInt() & 0xffffffffL;
                    String type = new String(in.readNBytes(4), StandardCharsets.ISO_8859_1);
                    long header = 8;
                    if (size == 1) {
                        size = in.readLong();
                        header = 16;
                    }
                    if (type.equals("mvhd")) {
                        int version = in.readInt() >>> 24;
                        in.skipNBytes(version == 1 ? 16 : 8);
                        long timescale = in.readInt() & 0xffffffffL;
                        long length = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                        return timescale > 0 ? (double) length / timescale : 0;
                    }
                    if (size < header) return 0;
                    if (!type.equals("moov")) in.skipNBytes(size - header); // else read on into its children
                }
            }
        } catch (Exception e) {
            return 0;
        }
    }

    private static String plist(String dict) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\"><dict>" + dict + "</dict></plist>\n";
    }

    private static void respond(OutputStream out, String status, String headers, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        synchronized (out) {
            out.write(("HTTP/1.1 " + status + "\r\n" + headers + "Content-Length: " + bytes.length + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(bytes);
            out.flush();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c == -1) return line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
            if (c != '\r') line.write(c);
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
