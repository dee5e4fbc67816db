/*
 * Sends one request at a time over a socket kept per device and turns the reply into a Response.
 * Each send connects first if needed, with a 10-second timeout. It writes the command line (and,
 * for sendRawRequest, the raw body bytes), reads header lines up to a blank line, and reads a body
 * when a Content-Length header is present. A connect failure calls the listener's onError and
 * returns null. A parsed reply goes to onResponse and is returned. Any later exception closes the
 * socket and returns null with no callback, so the next call reconnects.
 */
package cn.pellador.airplay;

import cn.pellador.airplay.request.Request;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Holds one socket per device and reuses it across requests. It reconnects lazily when the socket
 * is null or closed. sendRequest and sendRawRequest take turns on it, so the replies to several
 * threads' requests don't cross.
 */
public final class DeviceConnection {
    /**
     * Only host and port are read from the device, and only when reconnecting.
     */
    private AirPlayDevice device;
    private Socket socket;
    /**
     * Optional; when null, no callbacks are made.
     */
    private ConnectionListener listener;
    public DeviceConnection(AirPlayDevice targetDevice) {
        device = targetDevice;
    }

    public final synchronized Response sendRequest(Request request) {
        // A socket closed by close(), by the end-of-stream branch or by the catch path is replaced
        // here on the next call.
        if ((this.socket == null) || (this.socket.isClosed())) {
            try {
                this.socket = new Socket();
                InetSocketAddress address = new InetSocketAddress(device.getHost(), device.getPort());
                // 10000 ms bounds only the connect. No read timeout is set, so the reads below
                // wait until the device answers or closes the stream.
                this.socket.connect(address, 10000);
            } catch (IOException connectError) {
                connectError.printStackTrace();
                LogUtil.log("DeviceConnection", "conn error" + connectError.getMessage());
                if (listener != null)
                    listener.onError();
                return (null);
            }
        }
        String text;
        try {
            // Reader and writer are built fresh on each call around the same socket streams, using
            // the platform default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
            text = request.getCommand();
            writer.write(text + "\r\n");
            LogUtil.log("DeviceConnection", "commandString " + text + "\r\n");
            writer.flush();
            StringBuffer headerBuffer = new StringBuffer();
            text = reader.readLine();
            // A null first line means the device closed the stream. The socket is closed so the
            // next call reconnects, and the listener is not told.
            if (text == null) {
                socket.close();
                return (null);
            }
            LogUtil.log("DeviceConnection", "partialResponse " + reader + "\r\n");
            LogUtil.log("DeviceConnection", "partialResponse " + text + "\r\n");
            // Read header lines up to the first empty line
            for (; (text != null) && (!"".equals(text.trim())); text = reader.readLine()) {
                LogUtil.log("DeviceConnection", "partialResponse " + text + "\r\n");
                headerBuffer.append(text);
                headerBuffer.append("\r\n");
            }
            int contentLength = 0;
            // The match is case-sensitive and uses the first occurrence. For "Content-Length:
            // 42\r\n", the text between the colon and the line end trims to "42". A non-numeric
            // value throws NumberFormatException, which the catch below turns into close() and
            // null.
            if (headerBuffer.indexOf("Content-Length:") != -1) {
                int start = headerBuffer.indexOf("Content-Length:");
                int end = headerBuffer.indexOf("\r\n", start + "Content-Length:".length());
                String lengthText = headerBuffer.substring(start + "Content-Length:".length(), end).trim();
                contentLength = Integer.parseInt(lengthText);
            }
            StringBuffer bodyBuffer = null;
            // Reads 1024-char chunks until at least contentLength bytes have arrived or the stream
            // ends. The last chunk may take more than the remainder.
            if (contentLength > 0) {
                int total = 0;
                bodyBuffer = new StringBuffer();
                char[] chunk = new char[1024];
                do {
                    int read = reader.read(chunk);
                    if (read == -1)
                        break;
                    // Counts bytes by re-encoding the chars just read with the default charset, so
                    // multi-byte characters count by their encoded length; 1024 ASCII chars add
                    // 1024.
                    total += new String(chunk, 0, read).getBytes().length;
                    bodyBuffer.append(chunk, 0, read);
                }
                while (total < contentLength);
            }
            LogUtil.log("DeviceConnection", "sendCommand ok");
            // The Response constructor can also throw on a malformed status or header line, and
            // that lands in the same catch.
            Response response = new Response(headerBuffer.toString(), bodyBuffer == null ? null : bodyBuffer.toString(), request.getType());
            if (listener != null)
                listener.onResponse(response);
            return (response);
        } catch (Exception exception) {
            LogUtil.log("DeviceConnection", "parse error" + exception.getMessage());
            close();
        }
        return (null);
    }

    /**
     * Not synchronized with the sends. The socket reference is kept, and its isClosed() state
     * makes the next send reconnect.
     */
    public final void close() {
        if (socket != null) {
            try {
                socket.close();
                LogUtil.log("DeviceConnection", "close");
            } catch (IOException ioError) {
            }
        }
    }

    public final void setListener(ConnectionListener connectionListener) {
        listener = connectionListener;
    }

    /**
     * Same flow as sendRequest, except the command line goes through a PrintStream and is followed
     * by request.getBody() written as raw bytes.
     */
    public final synchronized Response sendRawRequest(Request request) {
        if ((socket == null) || (socket.isClosed())) {
            try {
                socket = new Socket();
                InetSocketAddress address = new InetSocketAddress(device.getHost(), device.getPort());
                socket.connect(address, 10000);
            } catch (IOException connectError) {
                connectError.printStackTrace();
                LogUtil.log("DeviceConnection", "conn error" + connectError.getMessage());
                if (listener != null)
                    listener.onError();
                return (null);
            }
        }
        String text;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            // PrintStream does not throw IOException on write; it sets an internal error flag
            // instead, so a failed write does not reach the catch by itself.
            PrintStream printStream = new PrintStream(socket.getOutputStream());
            text = request.getCommand();
            printStream.print(text + "\r\n");
            LogUtil.log("DeviceConnection", "commandString " + text + "\r\n");
            printStream.write(request.getBody());
            printStream.flush();
            StringBuffer headerBuffer = new StringBuffer();
            text = reader.readLine();
            if (text == null) {
                socket.close();
                return (null);
            }
            LogUtil.log("DeviceConnection", "partialResponse " + text + "\r\n");
            // Read header lines up to the first empty line
            for (; (text != null) && (!"".equals(text.trim())); text = reader.readLine()) {
                LogUtil.log("DeviceConnection", "partialResponse " + text + "\r\n");
                headerBuffer.append(text);
                headerBuffer.append("\r\n");
            }
            int contentLength = 0;
            if (headerBuffer.indexOf("Content-Length:") != -1) {
                int start = headerBuffer.indexOf("Content-Length:");
                int end = headerBuffer.indexOf("\r\n", start + "Content-Length:".length());
                String lengthText = headerBuffer.substring(start + "Content-Length:".length(), end).trim();
                contentLength = Integer.parseInt(lengthText);
            }
            StringBuffer bodyBuffer = null;
            // Same byte-counting body read as in sendRequest.
            if (contentLength > 0) {
                int total = 0;
                bodyBuffer = new StringBuffer();
                char[] chunk = new char[1024];
                do {
                    int read = reader.read(chunk);
                    if (read == -1)
                        break;
                    total += new String(chunk, 0, read).getBytes().length;
                    bodyBuffer.append(chunk, 0, read);
                }
                while (total < contentLength);
            }
            LogUtil.log("DeviceConnection", "sendCommand ok");
            Response response = new Response(headerBuffer.toString(), bodyBuffer == null ? null : bodyBuffer.toString(), request.getType());
            if (listener != null)
                listener.onResponse(response);
            return (response);
        } catch (Exception exception) {
            LogUtil.log("DeviceConnection", "parse error" + exception.getMessage());
            close();
        }
        return (null);
    }
}
