// Stand-in for the desktop media server the app talks to (JSON-RPC, XML command channel, /image, /file), serving a library folder on 127.0.0.1
// with Windows paths (C:\ is this machine's root) and, when started from the command line, announced by mDNS.
package mediaserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.codehaus.jackson.node.TextNode;

/**
 * Serves a library folder: Movies/[Genre/]Title (Year).ext, TV Shows/Show/..S01E02..ext, Pictures/Source/,
 * any other video, and the shares. Every answer is computed from the folder at the time of the request.
 * Paths go out as the desktop server's Windows paths (/srv/lib/a.mkv is C:\srv\lib\a.mkv, folders end with \)
 * and come back in either form.
 * Start: java -cp jackson-core-asl.jar:jackson-mapper-asl.jar:jmdns.jar:slf4j-api.jar MediaServer.java
 *        lib port [cmdPort] [user pass]
 */
public final class MediaServer {

    static final ObjectMapper MAPPER = new ObjectMapper();
    static final Set<String> VIDEO = Set.of("mkv", "mp4", "avi", "mov", "wmv", "m4v", "ts", "m2ts", "mpg",
            "mpeg", "flv", "webm", "vob", "rmvb", "3gp", "iso");
    static final Set<String> PICTURE = Set.of("jpg", "jpeg", "png", "gif", "bmp", "webp");
    static final Set<String> SUBTITLE = Set.of("srt", "ass", "ssa", "sub");
    static final Pattern TITLE_YEAR = Pattern.compile("^(.*?)\\s*\\((\\d{4})\\)$");
    static final Pattern EPISODE = Pattern.compile("[Ss](\\d+)[Ee](\\d+)");
    static final Pattern SEASON = Pattern.compile("(?i)season\\s*(\\d+)");

    final File lib;
    final String auth;
    final HttpServer http;
    final ServerSocket cmdSocket;
    final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "mediaserver");
        t.setDaemon(true);
        return t;
    });
    /** Shares added by AddShare: path to {name, type}. */
    final Map<String, String[]> addedShares = new LinkedHashMap<>();
    final Map<String, JsonNode> scanSettings = new HashMap<>();
    /** Folders scanned into the other videos: path to depth (-1 = all levels). */
    final Map<String, Integer> scanned = new LinkedHashMap<>();
    final Map<String, Long> lastPlayed = new ConcurrentHashMap<>();
    final AtomicInteger channels = new AtomicInteger();
    JmDNS mdns;

    private MediaServer(File folder, int port, int cmdPort, String user, String pass) throws IOException {
        lib = folder.getAbsoluteFile();
        auth = user == null || user.isEmpty() ? null
                : "Basic " + Base64.getEncoder().encodeToString((user + ":" + pass).getBytes(StandardCharsets.UTF_8));
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        cmdSocket = new ServerSocket(cmdPort, 50, loopback);
    }

    /** Starts both listeners on 127.0.0.1 (port 0 = any free port); user null or empty = no auth. */
    public static MediaServer start(File folder, int port, int cmdPort, String user, String pass) throws IOException {
        MediaServer server = new MediaServer(folder, port, cmdPort, user, pass);
        server.http.start();
        Thread accept = new Thread(() -> {
            while (!server.cmdSocket.isClosed()) {
                try {
                    Socket socket = server.cmdSocket.accept();
                    server.pool.execute(() -> server.command(socket));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "mediaserver-cmd");
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int commandPort() {
        return cmdSocket.getLocalPort();
    }

    /** Announces the JSON-RPC port by mDNS on loopback as the app's discovery reads it: the SRV port, no deviceid. */
    public void announce() throws IOException {
        mdns = JmDNS.create(InetAddress.getByName("127.0.0.1"), "mediaserver");
        mdns.registerService(ServiceInfo.create("_vdmserver-jsonrpc-h._tcp.local.", "Media server", port(), ""));
    }

    public void stop() {
        if (mdns != null) {
            mdns.unregisterAllServices();
            try {
                mdns.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
        http.stop(0);
        try {
            cmdSocket.close();
        } catch (IOException e) {
            // already closed
        }
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: MediaServer <libraryFolder> <jsonrpcPort> [<commandPort>] [<user> <password>]");
            System.exit(2);
        }
        System.setProperty("java.awt.headless", "true");
        int cmdPort = args.length == 3 || args.length == 5 ? Integer.parseInt(args[2]) : 31040;
        String user = args.length >= 4 ? args[args.length - 2] : null;
        MediaServer s = start(new File(args[0]), Integer.parseInt(args[1]), cmdPort, user,
                args.length >= 4 ? args[args.length - 1] : null);
        s.announce();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("MediaServer: http://127.0.0.1:" + s.port() + "/jsonrpc, commands on port "
                + s.commandPort() + ", library " + s.lib + (user != null ? ", user " + user : "")
                + ", announced by mDNS as _vdmserver-jsonrpc-h._tcp");
    }

    // ---------------------------------------------------------------- HTTP on the JSON-RPC port

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            File file = path.startsWith("/file/") ? local(URLDecoder.decode(path.substring(6), StandardCharsets.UTF_8)) : null;
            if (file != null && file.isFile()) {
                sendFile(ex, file); // open without credentials: the player and the download manager send none
            } else if (auth != null && !auth.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"mediaserver\"");
                send(ex, 401, "text/plain", "unauthorized");
            } else if (path.equals("/jsonrpc") && "POST".equals(ex.getRequestMethod())) {
                String base = "http://" + hostOf(ex.getRequestHeaders().getFirst("Host")) + ":" + port();
                send(ex, 200, "application/json", MAPPER.writeValueAsBytes(rpc(ex, base)));
            } else if (path.startsWith("/image/")) {
                image(ex, path.substring(7));
            } else if (path.equals("/")) {
                send(ex, 200, "text/html; charset=UTF-8", "<html><head><title>Media server</title></head><body>"
                        + "<h1>Media server</h1><p>Library: " + xml(lib.getPath()) + "</p><ul><li>Movies: "
                        + movies().size() + "</li><li>TV shows: " + tvShows().size() + "</li><li>Other videos: "
                        + privVideos().size() + "</li><li>Picture sources: " + folders(new File(lib, "Pictures")).size()
                        + "</li></ul></body></html>");
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head) {
            ex.getResponseBody().write(body);
        }
    }

    /** The raw file, or one byte range of it (bytes=a-b, a-, -n). */
    static void sendFile(HttpExchange ex, File f) throws IOException {
        long len = f.length();
        long a = 0;
        long b = len - 1;
        int code = 200;
        Headers h = ex.getResponseHeaders();
        h.set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] p = range.substring(6).split(",")[0].trim().split("-", 2);
            if (p[0].isEmpty()) {
                a = Math.max(0, len - Long.parseLong(p[1]));
            } else {
                a = Long.parseLong(p[0]);
                b = p.length > 1 && !p[1].isEmpty() ? Math.min(b, Long.parseLong(p[1])) : b;
            }
            if (a >= len || a > b) {
                h.set("Content-Range", "bytes */" + len);
                send(ex, 416, "text/plain", "");
                return;
            }
            code = 206;
            h.set("Content-Range", "bytes " + a + "-" + b + "/" + len);
        }
        long n = b - a + 1;
        h.set("Content-Type", contentType(f));
        if ("HEAD".equals(ex.getRequestMethod())) {
            h.set("Content-Length", String.valueOf(n));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, n == 0 ? -1 : n);
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            in.seek(a);
            OutputStream out = ex.getResponseBody();
            byte[] buf = new byte[65536];
            for (int r; n > 0 && (r = in.read(buf, 0, (int) Math.min(buf.length, n))) > 0; n -= r) {
                out.write(buf, 0, r);
            }
        }
    }

    /** /image/{enc}: decode once, strip image://, video@ and /transform?size=thumb, decode the path again. */
    void image(HttpExchange ex, String raw) throws IOException {
        String s = URLDecoder.decode(raw, StandardCharsets.UTF_8);
        s = s.startsWith("image://") ? s.substring(8) : s;
        boolean frame = s.startsWith("video@");
        s = frame ? s.substring(6) : s;
        s = s.endsWith("/transform?size=thumb") ? s.substring(0, s.length() - "/transform?size=thumb".length()) : s;
        s = s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
        File f = local(URLDecoder.decode(s, StandardCharsets.UTF_8));
        if (!frame && f.isFile() && PICTURE.contains(ext(f))) {
            sendFile(ex, f);
        } else if (f.exists()) {
            send(ex, 200, "image/png", placeholder(f.getPath()));
        } else {
            send(ex, 404, "text/plain", "not found");
        }
    }

    /** A 160x90 PNG coloured from the path, with a play mark; drawn without fonts. */
    static byte[] placeholder(String path) throws IOException {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.6f)));
        g.fillRect(0, 0, 160, 90);
        g.setColor(Color.WHITE);
        g.fillPolygon(new int[] {68, 68, 96}, new int[] {30, 60, 45}, 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- JSON-RPC

    static final class RpcError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        RpcError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    ObjectNode rpc(HttpExchange ex, String base) {
        JsonNode req = null;
        Object error;
        try {
            req = MAPPER.readTree(ex.getRequestBody());
            if (req == null || !req.isObject() || !req.path("method").isTextual()) {
                throw new RpcError(-32600, "Invalid request");
            }
            JsonNode result = call(req.get("method").getTextValue(), req.path("params"), base);
            return obj("jsonrpc", "2.0", "result", result, "id", req.get("id"));
        } catch (IOException e) {
            error = obj("code", -32700, "message", "Parse error");
        } catch (RpcError e) {
            error = obj("code", e.code, "message", e.getMessage());
        } catch (RuntimeException e) {
            error = obj("code", -32603, "message", "Internal error: " + e);
        }
        return obj("jsonrpc", "2.0", "error", error, "id", req == null ? null : req.get("id"));
    }

    synchronized JsonNode call(String method, JsonNode p, String base) throws RpcError {
        switch (method) {
            case "JSONRPC.Ping":
            case "RenteRixMe.Heartbeat":
                return TextNode.valueOf("pong");
            case "RenteRixMe.Login":
                return TextNode.valueOf(UUID.randomUUID().toString());
            case "RenteRixMe.Logout":
                return TextNode.valueOf("OK");
            case "VideoLibrary.GetMovies":
                return page(movies(), p, "movies");
            case "VideoLibrary.GetMovieDetails":
                return obj("moviedetails", byId(movies(), "movieid", p));
            case "VideoLibrary.GetTVShows":
                return page(tvShows(), p, "tvshows");
            case "RenteRixMe.GetEpisodes":
                return obj("seasons", seasons(local(byId(tvShows(), "tvshowid", p).get("file").getTextValue())));
            case "VideoLibrary.GetPrivVideos":
                return page(privVideos(), p, "privvideos");
            case "RenteRixMe.GetMetaData":
                return metaData(required(p, "file"));
            case "VideoLibrary.GetCountries":
                return names(p, "country", "countries");
            case "VideoLibrary.GetYears":
                return names(p, "year", "years");
            case "VideoLibrary.GetGenres":
                return names(p, "genre", "genres");
            case "VideoLibrary.Search": {
                JsonNode rule = obj("field", "title", "operator", "contains", "value", required(p, "keyword"));
                return obj("movies", search(movies(), rule), "tvshows", search(tvShows(), rule),
                        "privvideos", search(privVideos(), rule));
            }
            case "RenteRixMe.GetShares":
                return obj("shares", shares());
            case "RenteRixMe.GetDirectory":
                return directory(p.path("mask").asText(), p.path("directory").asText());
            case "RenteRixMe.AddShare": {
                File dir = folder(required(p, "path"));
                String name = p.path("name").asText().isEmpty() ? dir.getName() : p.path("name").asText();
                addedShares.put(dir.getPath(), new String[] {name, p.path("type").asText()});
                return obj("name", name, "path", win(dir));
            }
            case "RenteRixMe.DeleteShare":
                return obj("ret", addedShares.remove(local(required(p, "path")).getAbsolutePath()) != null);
            case "RenteRixMe.updateShare": {
                String path = local(required(p, "path")).getAbsolutePath();
                String[] share = addedShares.get(path);
                if (share == null) {
                    throw new RpcError(-32602, "No such share: " + path);
                }
                share[0] = required(p, "name");
                return obj("name", share[0], "path", win(new File(path)));
            }
            case "RenteRixMe.SetVideoScraperForPath":
                scanSettings.put(folder(required(p, "directory")).getPath(), p.path("scanSettings"));
                return obj("ret", true);
            case "RenteRixMe.StartScan": {
                // the folder's videos join the other videos: all levels with scanAll, else scanSettings.recurse
                File dir = folder(required(p, "directory"));
                int recurse = scanSettings.getOrDefault(dir.getPath(), obj()).path("recurse").asInt(0);
                scanned.put(dir.getPath(), p.path("scanAll").asBoolean() ? -1 : recurse);
                return obj("ret", true);
            }
            case "Files.GetDirectory":
                return filesDirectory(p);
            case "Files.GetSources":
                return sources(p);
            case "Files.GetFileDetails": {
                File f = existing(required(p, "file"), false);
                return obj("filedetails", fileItem(f, f.getName()));
            }
            case "Files.PrepareDownload":
                return obj("protocol", "http", "mode", "redirect",
                        "details", obj("path", base + "/file/" + enc(local(required(p, "path")).getPath())));
            case "VideoLibrary.GetScreenShot": {
                String file = required(p, "fileName");
                return obj("ret", local(file).isFile(), "url", base + "/image/" + enc("image://video@" + enc(file)));
            }
            default:
                throw new RpcError(-32601, "Method not found: " + method);
        }
    }

    /** An object from key, value pairs; values may be numbers, strings, booleans, lists, maps or nodes. */
    static ObjectNode obj(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return MAPPER.valueToTree(map);
    }

    static String str(JsonNode p, String key) {
        JsonNode n = p.path(key);
        return n.isMissingNode() || n.isNull() ? null : n.asText();
    }

    static String required(JsonNode p, String key) throws RpcError {
        String s = str(p, key);
        if (s == null) {
            throw new RpcError(-32602, "Missing parameter: " + key);
        }
        return s;
    }

    static boolean absent(JsonNode n) {
        return n == null || n.isMissingNode() || n.isNull();
    }

    static File folder(String path) throws RpcError {
        return existing(path, true).getAbsoluteFile();
    }

    static File existing(String path, boolean folder) throws RpcError {
        if (folder ? !local(path).isDirectory() : !local(path).exists()) {
            throw new RpcError(-32602, (folder ? "No such folder: " : "No such file: ") + path);
        }
        return local(path);
    }

    /** The desktop server's form of a path: C: and the absolute path with backslashes; a folder ends with one. */
    public static String win(File f) {
        String p = "C:" + f.getAbsolutePath().replace('/', '\\');
        return f.isDirectory() && !p.endsWith("\\") ? p + "\\" : p;
    }

    /** A path from the app, in the Windows form (C:\a\b) or this machine's, as a file here. */
    static File local(String path) {
        // Any drive letter is stripped before the path is resolved here, so C:\x and D:\x both
        // name /x on this machine. On a Windows host a drive letter picks a distinct volume, so
        // two paths that differ only in drive would be separate files there but the same file in
        // this stub.
        return new File(path.matches("(?s)[A-Za-z]:\\\\.*") ? path.substring(2).replace('\\', '/') : path);
    }

    static ObjectNode byId(List<ObjectNode> items, String key, JsonNode p) throws RpcError {
        for (ObjectNode n : items) {
            if (n.get(key).getIntValue() == p.path(key).asInt(-1)) {
                return n;
            }
        }
        throw new RpcError(-32602, "Unknown " + key + ": " + p.path(key));
    }

    /** Filter, sort and cut one page: {limits:{start,end,total}, key:[...]}. */
    static ObjectNode page(List<ObjectNode> items, JsonNode p, String key) {
        List<ObjectNode> hits = search(items, p.path("filter"));
        sort(hits, p.path("sort"), "title");
        int total = hits.size();
        JsonNode limits = p.path("limits");
        int start = Math.max(0, Math.min(limits.path("start").asInt(0), total));
        int end = limits.path("end").asInt(-1);
        end = end < 0 ? total : Math.max(start, Math.min(end, total));
        return obj("limits", obj("start", start, "end", end, "total", total), key, hits.subList(start, end));
    }

    static List<ObjectNode> search(List<ObjectNode> items, JsonNode filter) {
        List<ObjectNode> hits = items.stream().filter(n -> matches(n, filter)).collect(Collectors.toList());
        sort(hits, obj(), "label");
        return hits;
    }

    /** A rule {field, operator, value} or {and:[...]} / {or:[...]}; absent matches all. */
    static boolean matches(JsonNode item, JsonNode f) {
        if (absent(f)) {
            return true;
        }
        if (f.has("and") || f.has("or")) {
            boolean and = f.has("and");
            for (JsonNode g : f.get(and ? "and" : "or")) {
                if (matches(item, g) != and) {
                    return !and;
                }
            }
            return and || f.get("or").size() == 0;
        }
        String op = f.path("operator").asText();
        String value = f.path("value").asText().toLowerCase();
        boolean hit = false;
        for (JsonNode v : values(item.path(f.path("field").asText()))) {
            String s = v.asText().toLowerCase();
            hit |= op.equals("is") || op.equals("isnot") ? s.equals(value)
                    : op.equals("startswith") ? s.startsWith(value) : s.contains(value);
        }
        return hit != (op.equals("doesnotcontain") || op.equals("isnot"));
    }

    static Iterable<JsonNode> values(JsonNode n) {
        return n.isArray() ? n : Collections.singletonList(n);
    }

    /** Sorts by sort.method (numbers numerically, text ignoring case), ties by label. */
    static void sort(List<ObjectNode> items, JsonNode sort, String dflt) {
        String method = absent(sort) || sort.path("method").asText().isEmpty() ? dflt : sort.path("method").asText();
        Comparator<ObjectNode> c = Comparator.comparing(n -> n.path(method), MediaServer::compare);
        c = c.thenComparing(n -> n.path("label"), MediaServer::compare);
        items.sort("descending".equals(sort.path("order").asText()) ? c.reversed() : c);
    }

    static int compare(JsonNode a, JsonNode b) {
        if (a.isNumber() && b.isNumber()) {
            return Double.compare(a.asDouble(), b.asDouble());
        }
        return a.asText().compareToIgnoreCase(b.asText());
    }

    /** Distinct values of one field of the movies or TV shows, for the filter lists. */
    JsonNode names(JsonNode p, String field, String key) {
        TreeSet<String> set = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (ObjectNode n : "tvshow".equals(str(p, "type")) ? tvShows() : movies()) {
            for (JsonNode v : values(n.path(field))) {
                if (!v.asText().isEmpty() && !"0".equals(v.asText())) {
                    set.add(v.asText());
                }
            }
        }
        return obj(key, "descending".equals(p.path("sort").path("order").asText()) ? set.descendingSet() : set);
    }

    // ---------------------------------------------------------------- library from the folder

    static String ext(File f) {
        String n = f.getName();
        return n.lastIndexOf('.') < 0 ? "" : n.substring(n.lastIndexOf('.') + 1).toLowerCase();
    }

    static String baseName(File f) {
        String n = f.getName();
        return n.lastIndexOf('.') < 0 ? n : n.substring(0, n.lastIndexOf('.'));
    }

    static boolean isVideo(File f) {
        return f.isFile() && VIDEO.contains(ext(f));
    }

    /** Files below dir, sorted by path; depth -1 = all levels, 0 = dir only. */
    static List<File> files(File dir, int depth) {
        List<File> out = new ArrayList<>();
        File[] list = dir.listFiles();
        if (list != null) {
            Arrays.sort(list);
            for (File f : list) {
                if (!f.isDirectory()) {
                    out.add(f);
                } else if (depth != 0) {
                    out.addAll(files(f, depth - 1));
                }
            }
        }
        return out;
    }

    static List<File> folders(File dir) {
        File[] list = dir.listFiles(File::isDirectory);
        List<File> out = list == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(list));
        Collections.sort(out);
        return out;
    }

    static File picture(File dir, String base) {
        for (String e : new String[] {"jpg", "jpeg", "png"}) {
            if (new File(dir, base + "." + e).isFile()) {
                return new File(dir, base + "." + e);
            }
        }
        return null;
    }

    static String firstPicture(File dir, String dflt) {
        return files(dir, 0).stream().filter(f -> PICTURE.contains(ext(f))).map(MediaServer::win).findFirst().orElse(dflt);
    }

    static Properties info(File f) {
        Properties p = new Properties();
        if (f.isFile()) {
            try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
                p.load(r);
            } catch (IOException e) {
                // unreadable sidecar: no extra details
            }
        }
        return p;
    }

    static List<String> split(String text) {
        return Arrays.stream(text == null ? new String[0] : text.split(",")).map(String::trim)
                .filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    static int id(File f) {
        return f.getAbsolutePath().hashCode() & 0x7fffffff;
    }

    /** Keys shared by movies and TV shows: title and year from the name, details from the .info sidecar. */
    ObjectNode video(String name, File file, Properties info, String thumb) {
        Matcher m = TITLE_YEAR.matcher(name);
        String title = m.matches() ? m.group(1) : name;
        List<ObjectNode> cast = new ArrayList<>();
        for (String c : info.getProperty("cast", "").split(";")) {
            if (!c.isBlank()) {
                String[] nameRole = c.split(" as ", 2);
                File photo = picture(file.isDirectory() ? file : file.getParentFile(), nameRole[0].trim());
                cast.add(obj("name", nameRole[0].trim(), "role", nameRole.length > 1 ? nameRole[1].trim() : "",
                        "thumbnail", photo == null ? "" : win(photo)));
            }
        }
        return obj("label", title, "title", title, "file", win(file), "thumbnail", thumb, "fanart", thumb,
                "year", m.matches() ? Integer.parseInt(m.group(2)) : 0, "genre", split(info.getProperty("genre")),
                "plot", info.getProperty("plot", ""), "director", split(info.getProperty("director")),
                "country", split(info.getProperty("country")), "rating", Double.parseDouble(info.getProperty("rating", "0")),
                "runtime", Integer.parseInt(info.getProperty("runtime", "0")), "cast", cast,
                "dateadded", file.lastModified(), "lastplayed", lastPlayed.getOrDefault(file.getPath(), 0L));
    }

    List<ObjectNode> movies() {
        List<ObjectNode> out = new ArrayList<>();
        File root = new File(lib, "Movies");
        for (File f : files(root, -1)) {
            if (isVideo(f)) {
                File dir = f.getParentFile();
                File poster = picture(dir, baseName(f));
                ObjectNode n = video(baseName(f), f, info(new File(dir, baseName(f) + ".info")),
                        win(poster == null ? f : poster));
                if (!dir.equals(root)) {
                    ((ArrayNode) n.get("genre")).insert(0, dir.getName());
                }
                n.put("movieid", id(f));
                n.put("originaltitle", n.get("title"));
                out.add(n);
            }
        }
        return out;
    }

    List<ObjectNode> tvShows() {
        List<ObjectNode> out = new ArrayList<>();
        for (File dir : folders(new File(lib, "TV Shows"))) {
            Properties info = info(new File(dir, "tvshow.info"));
            List<ObjectNode> seasons = seasons(dir);
            ObjectNode n = video(dir.getName(), dir, info, firstPicture(dir, win(dir)));
            n.put("tvshowid", id(dir));
            n.put("studio", info.getProperty("studio", ""));
            n.put("mpaa", info.getProperty("mpaa", ""));
            n.put("season", seasons.size());
            n.put("episode", seasons.stream().mapToInt(season -> season.get("episodes").size()).sum());
            out.add(n);
        }
        return out;
    }

    /** Seasons of a show folder, from SxxEyy in file names, else "Season n" folders and file order. */
    static List<ObjectNode> seasons(File show) {
        Map<Integer, TreeMap<Integer, File>> map = new TreeMap<>();
        List<File> unnumbered = new ArrayList<>();
        for (File f : files(show, -1)) {
            Matcher m = EPISODE.matcher(f.getName());
            if (isVideo(f) && m.find()) {
                map.computeIfAbsent(Integer.parseInt(m.group(1)), k -> new TreeMap<>()).put(Integer.parseInt(m.group(2)), f);
            } else if (isVideo(f)) {
                unnumbered.add(f);
            }
        }
        for (File f : unnumbered) {
            Matcher m = SEASON.matcher(f.getParentFile().getName());
            TreeMap<Integer, File> season = map.computeIfAbsent(m.find() ? Integer.parseInt(m.group(1)) : 1, k -> new TreeMap<>());
            season.put(season.isEmpty() ? 1 : season.lastKey() + 1, f);
        }
        List<ObjectNode> out = new ArrayList<>();
        map.forEach((season, episodes) -> {
            List<ObjectNode> list = new ArrayList<>();
            episodes.forEach((number, f) -> list.add(obj("season", season, "episode", number, "label", baseName(f),
                    "title", baseName(f), "file", win(f), "runtime", 0, "thumbnail", win(f))));
            out.add(obj("season", season, "episodes", list));
        });
        return out;
    }

    /** Every video outside Movies/ and TV Shows/, plus the videos of scanned folders. */
    List<ObjectNode> privVideos() {
        String movies = new File(lib, "Movies").getPath() + File.separator;
        String shows = new File(lib, "TV Shows").getPath() + File.separator;
        Set<File> set = new LinkedHashSet<>(files(lib, -1));
        scanned.forEach((dir, depth) -> set.addAll(files(new File(dir), depth)));
        List<ObjectNode> out = new ArrayList<>();
        for (File f : set) {
            if (isVideo(f) && !f.getPath().startsWith(movies) && !f.getPath().startsWith(shows)) {
                out.add(obj("label", baseName(f), "title", baseName(f), "thumbnail", win(f), "file", win(f),
                        "resume", -1, "dateadded", f.lastModified(), "lastplayed", lastPlayed.getOrDefault(f.getPath(), 0L)));
            }
        }
        return out;
    }

    /** The library's top-level folders, then the shares added by AddShare. */
    List<ObjectNode> shares() {
        List<ObjectNode> out = new ArrayList<>();
        for (File dir : folders(lib)) {
            out.add(obj("name", dir.getName(), "path", win(dir), "comment", "folder", "modified", dir.lastModified()));
        }
        addedShares.forEach((path, nameType) -> out.add(obj("name", nameType[0], "path", win(new File(path)), "comment", nameType[1],
                "modified", new File(path).lastModified())));
        return out;
    }

    /** Files.GetSources: picture sources (Pictures/<source>) or, for other media, the shares. */
    ObjectNode sources(JsonNode p) {
        List<ObjectNode> out = new ArrayList<>();
        if ("pictures".equals(str(p, "media"))) {
            for (File dir : folders(new File(lib, "Pictures"))) {
                out.add(obj("label", dir.getName(), "file", win(dir), "thumbnail", firstPicture(dir, "")));
            }
        } else {
            for (ObjectNode s : shares()) {
                out.add(obj("label", s.get("name"), "file", s.get("path"), "thumbnail", ""));
            }
        }
        sort(out, p.path("sort"), "label");
        return obj("sources", out);
    }

    static ObjectNode fileItem(File f, String label) {
        return obj("label", label, "file", win(f), "filetype", f.isDirectory() ? "directory" : "file",
                "lastmodified", f.lastModified(), "size", f.isDirectory() ? 0L : f.length(),
                "thumbnail", f.isDirectory() ? "" : win(f));
    }

    /** Files.GetDirectory: a folder's entries ("" = the shares), folders first. */
    ObjectNode filesDirectory(JsonNode p) throws RpcError {
        String media = p.path("media").asText();
        List<ObjectNode> items = new ArrayList<>();
        if (p.path("directory").asText().isEmpty()) {
            for (ObjectNode s : shares()) {
                items.add(fileItem(local(s.get("path").getTextValue()), s.get("name").getTextValue()));
            }
        } else {
            for (File f : folder(p.path("directory").asText()).listFiles()) {
                if (f.isDirectory() || (media.equals("pictures") ? PICTURE.contains(ext(f))
                        : !media.equals("video") || VIDEO.contains(ext(f)))) {
                    items.add(fileItem(f, f.getName()));
                }
            }
        }
        JsonNode sort = p.path("sort");
        if ("dateadded".equals(sort.path("method").asText())) {
            sort = obj("method", "lastmodified", "order", sort.path("order"));
        }
        sort(items, sort, "label");
        items.sort(Comparator.comparing(n -> !"directory".equals(n.get("filetype").getTextValue())));
        return obj("files", items);
    }

    /** RenteRixMe.GetDirectory: "" = file-system roots; mask "/" = folders only, ".a|.b" = these extensions. */
    static ObjectNode directory(String mask, String dir) throws RpcError {
        File[] list = dir.isEmpty() ? File.listRoots() : folder(dir).listFiles();
        List<File> keep = new ArrayList<>();
        for (File f : list) {
            boolean extOk = mask.isEmpty();
            for (String e : mask.toLowerCase().split("\\|")) {
                extOk |= !e.isEmpty() && !e.equals("/") && f.getName().toLowerCase().endsWith(e);
            }
            if (f.isDirectory() || extOk) {
                keep.add(f);
            }
        }
        keep.sort(Comparator.comparing((File f) -> !f.isDirectory()).thenComparing(f -> f.getName().toLowerCase()));
        List<ObjectNode> out = new ArrayList<>();
        for (File f : keep) {
            out.add(obj("name", f.getName().isEmpty() ? win(f) : f.getName(), "path", win(f), "isdir", f.isDirectory()));
        }
        return obj("filelist", out);
    }

    /** Playlists of a file (itself) or of a disc (folder, index.bdmv or .ifo: its video files, largest first). */
    static ObjectNode metaData(String file) throws RpcError {
        int at = file.indexOf("/file/");
        File f = existing(file.startsWith("http") && at >= 0 ? URLDecoder.decode(file.substring(at + 6), StandardCharsets.UTF_8) : file, false);
        f = ext(f).equals("bdmv") || ext(f).equals("ifo") ? f.getAbsoluteFile().getParentFile() : f;
        List<File> entries = new ArrayList<>();
        for (File v : f.isDirectory() ? files(f, -1) : List.of(f)) {
            if (v.isFile() && (VIDEO.contains(ext(v)) || !f.isDirectory())) {
                entries.add(v);
            }
        }
        entries.sort(Comparator.comparing(File::length).reversed());
        List<ObjectNode> out = new ArrayList<>();
        for (File e : entries) {
            String runtime = info(new File(e.getParentFile(), baseName(e) + ".info")).getProperty("runtime", "0");
            out.add(obj("file", win(e), "duration", Integer.parseInt(runtime), "islocal", e.isFile()));
        }
        return obj("playlists", out);
    }

    // ---------------------------------------------------------------- XML command channel

    /** One exchange on the command port, read by hand: the app sends the profile XML unescaped in the query. */
    void command(Socket socket) {
        try (socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String line = in.readLine();
            if (line == null || line.indexOf(' ') < 0) {
                return;
            }
            Map<String, String> headers = new HashMap<>();
            for (String h = in.readLine(); h != null && !h.isEmpty(); h = in.readLine()) {
                if (h.indexOf(':') > 0) {
                    headers.put(h.substring(0, h.indexOf(':')).trim().toLowerCase(), h.substring(h.indexOf(':') + 1).trim());
                }
            }
            int from = line.indexOf(' ') + 1;
            String target = line.substring(from, Math.max(from, line.lastIndexOf(' ')));
            String status = "200 OK";
            String body = "";
            if (auth != null && !auth.equals(headers.get("authorization"))) {
                status = "401 Unauthorized\r\nWWW-Authenticate: Basic realm=\"mediaserver\"";
            } else if (!target.startsWith("/cmd/param")) {
                status = "404 Not Found";
            } else {
                body = commandReply(query(target), "http://" + hostOf(headers.get("host")) + ":" + port());
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            OutputStream out = socket.getOutputStream();
            out.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/xml; charset=UTF-8\r\nContent-Length: "
                    + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(line.startsWith("HEAD") ? new byte[0] : bytes);
            out.flush();
        } catch (IOException e) {
            // client went away
        }
    }

    static Map<String, String> query(String target) {
        Map<String, String> q = new HashMap<>();
        int at = target.indexOf('?');
        for (String pair : at < 0 ? new String[0] : target.substring(at + 1).split("&")) {
            int eq = pair.indexOf('=');
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                v = URLDecoder.decode(v, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                // keep the raw value
            }
            q.put(eq < 0 ? pair : pair.substring(0, eq), v);
        }
        return q;
    }

    /** <response command=".." status="ok|failed"> (status is the 2nd attribute) with the command's tags. */
    String commandReply(Map<String, String> q, String base) {
        String command = q.getOrDefault("command", "");
        File f = local(q.getOrDefault("file", ""));
        StringBuilder b = new StringBuilder();
        boolean ok = true;
        switch (command) {
            case "GetPlayUrl": {
                ok = f.isFile();
                if (ok) {
                    lastPlayed.put(f.getAbsolutePath(), System.currentTimeMillis());
                    File sub = subtitle(f);
                    tags(b, "playurl", base + "/file/" + enc(f.getPath()), "channelname", "channel-" + channels.incrementAndGet(),
                            "start_position", 0, "outer", sub != null, "value", sub == null ? "" : base + "/file/" + enc(sub.getPath()),
                            "fullmatch", sub != null && baseName(sub).equals(baseName(f)), "current_audio", 0);
                }
                break;
            }
            case "StopChannel":
                break;
            case "GetDownloadUrl":
                ok = f.isFile();
                if (ok) {
                    // the high-speed (udx) URL is the same HTTP URL, which the NFTrans stand-in fetches
                    tags(b, "downloadurl", base + "/file/" + enc(f.getPath()), "filesize", f.length(),
                            "udxdownloadurl", base + "/file/" + enc(f.getPath()));
                }
                break;
            default:
                ok = false;
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response command=\"" + xml(command) + "\" status=\""
                + (ok ? "ok" : "failed") + "\">" + (ok ? b : "") + "</response>\n";
    }

    /** A subtitle beside the video: same base name first, else one whose name starts with it. */
    static File subtitle(File video) {
        File best = null;
        for (File f : files(video.getAbsoluteFile().getParentFile(), 0)) {
            if (SUBTITLE.contains(ext(f)) && f.getName().startsWith(baseName(video) + ".")
                    && (best == null || baseName(f).equals(baseName(video)))) {
                best = f;
            }
        }
        return best;
    }

    /** Appends <name>text</name> for each name, value pair. */
    static void tags(StringBuilder b, Object... nameValue) {
        for (int i = 0; i < nameValue.length; i += 2) {
            b.append('<').append(nameValue[i]).append('>').append(xml(String.valueOf(nameValue[i + 1])))
                    .append("</").append(nameValue[i]).append('>');
        }
    }

    // ---------------------------------------------------------------- helpers

    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** The host part of a Host header ("h:p" or "[v6]:p"); 127.0.0.1 when there is none. */
    static String hostOf(String header) {
        return header == null || header.isEmpty() ? "127.0.0.1" : header.replaceFirst(":\\d+$", "");
    }

    static String contentType(File f) {
        String e = ext(f);
        if (PICTURE.contains(e)) {
            return "image/" + (e.equals("jpg") ? "jpeg" : e);
        }
        return VIDEO.contains(e) ? "video/" + e : SUBTITLE.contains(e) ? "text/plain; charset=UTF-8" : "application/octet-stream";
    }
}
