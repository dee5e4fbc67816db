// Stand-in for the native player SDK's AirPlayServer: serves the current media file over HTTP (with Range) to an AirPlay receiver, and writes binary plists (dd-plist).
package cn.pellador.player;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.dd.plist.BinaryPropertyListWriter;
import com.dd.plist.PropertyListParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AirPlayServer {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    private static String host = "127.0.0.1";
    private static ServerSocket server;
    private static volatile File file;
    private static volatile String path;
    private static List<String> audioNames;

    /** ip: this device's address on the receiver's network; without one (null, "", 0.0.0.0) the server stays on loopback. */
    public static synchronized void initServer(String ip) {
        host = ip == null || ip.isEmpty() || ip.equals("0.0.0.0") ? "127.0.0.1" : ip;
    }

    /**
     * Returns the URL the receiver fetches: an http(s) URL unchanged, a local file served from a
     * new server on the initServer address (a free port); null when it can't be served.
     */
    public static synchronized String startServer(String media) {
        if (media == null) return null;
        if (media.startsWith("http://") || media.startsWith("https://")) return media;
        File f = new File(media.startsWith("file://") ? media.substring(7) : media);
        if (!f.isFile()) return null;
        stopServer();
        try {
            final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getByName(host));
            path = "/" + URLEncoder.encode(f.getName(), "UTF-8").replace("+", "%20");
            file = f;
            server = socket;
            new Thread(() -> accept(socket), "AirPlayServer").start();
            return "http://" + host + ":" + socket.getLocalPort() + path;
        } catch (IOException e) {
            return null;
        }
    }

    public static synchronized void stopServer() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException e) {
                // already closed
            }
        }
        server = null;
        file = null;
        path = null;
        audioNames = null;
    }

    public static synchronized void releaseServer() {
        stopServer();
        host = "127.0.0.1";
    }

    private static void accept(ServerSocket socket) {
        try {
            while (true) {
                final Socket client = socket.accept();
                new Thread(() -> serve(client)).start();
            }
        } catch (IOException e) {
            // closed by stopServer
        }
    }

    /** GET or HEAD of the served path; "Range: bytes=a-b", "a-" or "-n" gives 206 with Content-Range. One request per connection. */
    private static void serve(Socket client) {
        File f = file;
        String served = path;
        try (Socket c = client; OutputStream out = c.getOutputStream()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] request = String.valueOf(in.readLine()).split(" ");
            String range = null;
            for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
                if (line.regionMatches(true, 0, "Range:", 0, 6)) range = line.substring(6).trim();
            }
            if (f == null || request.length < 2 || !request[1].equals(served)) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            long length = f.length(), from = 0, to = length - 1;
            Matcher m = RANGE.matcher(range == null ? "" : range);
            boolean partial = m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty());
            if (partial) {
                if (m.group(1).isEmpty()) {
                    from = Math.max(0, length - Long.parseLong(m.group(2)));
                } else {
                    from = Long.parseLong(m.group(1));
                    if (!m.group(2).isEmpty()) to = Math.min(to, Long.parseLong(m.group(2)));
                }
                if (from > to) {
                    out.write(("HTTP/1.1 416 Range Not Satisfiable\r\nContent-Range: bytes */" + length
                            + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    return;
                }
            }
            String type = URLConnection.guessContentTypeFromName(f.getName());
            out.write(((partial ? "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + from + "-" + to + "/" + length
                    : "HTTP/1.1 200 OK") + "\r\nContent-Type: " + (type != null ? type : "application/octet-stream")
                    + "\r\nAccept-Ranges: bytes\r\nContent-Length: " + (to - from + 1)
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            if ("HEAD".equals(request[0])) return;
            try (RandomAccessFile data = new RandomAccessFile(f, "r")) {
                data.seek(from);
                byte[] buffer = new byte[64 * 1024];
                for (long left = to - from + 1; left > 0; ) {
                    int n = data.read(buffer, 0, (int) Math.min(buffer.length, left));
                    if (n < 0) break;
                    out.write(buffer, 0, n);
                    left -= n;
                }
            }
        } catch (IOException | NumberFormatException e) {
            // the receiver went away
        }
    }

    /** xml: an XML property list; its binary form, or null when it doesn't parse. */
    public static byte[] plistXmltobin(String xml) {
        try {
            return BinaryPropertyListWriter.writeToArray(PropertyListParser.parse(xml.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    /** The served file's audio tracks, by language (MediaExtractor). */
    private static synchronized List<String> audio() {
        if (audioNames == null) {
            audioNames = new ArrayList<String>();
            if (file != null) {
                MediaExtractor extractor = new MediaExtractor();
                try {
                    extractor.setDataSource(file.getPath());
                    for (int i = 0; i < extractor.getTrackCount(); i++) {
                        MediaFormat format = extractor.getTrackFormat(i);
                        if (String.valueOf(format.getString(MediaFormat.KEY_MIME)).startsWith("audio/")) {
                            audioNames.add(format.containsKey(MediaFormat.KEY_LANGUAGE)
                                    ? format.getString(MediaFormat.KEY_LANGUAGE) : "und");
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    // not media Android can read: no tracks
                } finally {
                    extractor.release();
                }
            }
        }
        return audioNames;
    }

    public static int getAudioStreamCount() {
        return audio().size();
    }

    /** The file goes out unchanged, so the receiver plays its first audio track. */
    public static int getAudioStream() {
        return audio().isEmpty() ? -1 : 0;
    }

    public static String getAudioStreamName(int index) {
        List<String> audio = audio();
        return index >= 0 && index < audio.size() ? audio.get(index) : null;
    }

    public static void setAudioStream(int index) { } // the receiver keeps the file's first track
}
