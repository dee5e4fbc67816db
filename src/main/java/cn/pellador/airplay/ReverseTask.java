package cn.pellador.airplay;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs a ReverseChannel: POST /reverse turns a socket into the receiver's channel (101, PTTH/1.0),
 * on which the receiver sends POST /event requests whose plist names its state; each is answered
 * 200. A lost connection is opened again up to three times, a second apart, while the channel is
 * not stopped. Any answer but 101 (a 401 without the right password) ends the channel, so that
 * AirPlayController.startAirPlay opens a new one once the password is known.
 */
final class ReverseTask implements Runnable {
    private static final Pattern STATE = Pattern.compile("<key>state</key>\\s*<string>(\\w+)</string>");
    private static final List<String> STATES = Arrays.asList("loading", "playing", "paused", "stopped");
    private final ReverseChannel channel;

    ReverseTask(ReverseChannel channel) {
        this.channel = channel;
    }

    @Override
    public void run() {
        while (!channel.stopped && channel.retryCount <= 3) {
            try (Socket socket = new Socket()) {
                channel.socket = socket;
                socket.connect(new InetSocketAddress(channel.device.getHost(), channel.device.getPort()), 10000);
                if (channel.stopped) {
                    break;
                }
                OutputStream out = socket.getOutputStream();
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                out.write(("POST /reverse HTTP/1.1\r\nUpgrade: PTTH/1.0\r\nConnection: Upgrade\r\n"
                        + "X-Apple-Purpose: event\r\nContent-Length: 0\r\nUser-Agent: MediaControl/1.0\r\n"
                        + "X-Apple-Session-ID: " + channel.device.getUuid() + "\r\n"
                        + (channel.authHeader != null ? channel.authHeader + "\r\n" : "") + "\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                out.flush();
                String status = readLine(in);
                in.readFully(new byte[readContentLength(in)]);
                if (status == null || !status.startsWith("HTTP/1.1 101")) {
                    LogUtil.log("ReverseTask", "refused " + status);
                    break;
                }
                channel.connected = true;
                channel.retryCount = 0;
                // Each event: request line, headers, then a plist such as
                // <key>state</key><string>paused</string>.
                for (String line = readLine(in); line != null; line = readLine(in)) {
                    if (line.isEmpty()) {
                        continue;
                    }
                    byte[] body = new byte[readContentLength(in)];
                    in.readFully(body);
                    Matcher matcher = STATE.matcher(new String(body, StandardCharsets.UTF_8));
                    if (matcher.find() && STATES.contains(matcher.group(1))) {
                        channel.state = STATES.indexOf(matcher.group(1)) + 1;
                        LogUtil.log("ReverseTask", "state " + matcher.group(1));
                    }
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            } catch (IOException e) {
                LogUtil.log("ReverseTask", "error " + e.getMessage());
            }
            channel.connected = false;
            if (channel.stopped) {
                break;
            }
            channel.retryCount++;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                break;
            }
        }
        channel.connected = false;
        channel.stopped = true;
    }

    /** One CRLF-ended line without its line end; null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c == -1) {
                return line.size() == 0 ? null : line.toString("UTF-8");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    /** Reads header lines up to the blank one; the Content-Length they give, else 0. */
    private static int readContentLength(InputStream in) throws IOException {
        int length = 0;
        for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
            if (line.regionMatches(true, 0, "Content-Length:", 0, 15)) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        return length;
    }
}
