// Stand-in for the native udx transfer library's NFTrans, with the members DownloadManager.downloadUdx calls: download
// fetches the remote (HTTP) URL into the local path on its own thread, going on from a partial file with a Range
// request; while it runs it reports the bytes moved by this call, the speed and the percent, and isTransOK turns true
// once the transfer has finished, failed or been cancelled (cancel and unInit stop it).
package cn.pellador.libnftrans;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NFTrans {

    private volatile boolean done;
    private volatile boolean cancelled;
    private volatile long start;
    private volatile long length;
    private volatile long transferred;
    private long speedBytes;
    private long speedTime;

    public void init() {
    }

    public void download(final String remoteUrl, final String localPath) {
        done = false;
        cancelled = false;
        transferred = 0;
        speedBytes = 0;
        speedTime = System.nanoTime();
        new Thread(() -> {
            File file = new File(localPath);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(remoteUrl).openConnection();
                if (file.length() > 0) {
                    connection.setRequestProperty("Range", "bytes=" + file.length() + "-");
                }
                int code = connection.getResponseCode();
                if (code == 200 || code == 206) {
                    start = code == 206 ? file.length() : 0;
                    long size = connection.getContentLengthLong();
                    length = size < 0 ? 0 : start + size;
                    try (InputStream in = connection.getInputStream();
                            OutputStream out = new FileOutputStream(file, code == 206)) {
                        byte[] buffer = new byte[65536];
                        for (int n; !cancelled && (n = in.read(buffer)) > 0; transferred += n) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
                connection.disconnect();
            } catch (IOException e) {
                // the transfer ends here; the caller compares the file's size with the expected one
            } finally {
                done = true;
            }
        }, "NFTrans").start();
    }

    public boolean isTransOK() {
        return done;
    }

    public long getTotolTransSize() {
        return transferred;
    }

    /** Bytes a second since the previous call (or since download). */
    public long getCurSpeed() {
        long now = System.nanoTime();
        long bytes = transferred;
        long speed = now > speedTime ? (bytes - speedBytes) * 1000000000L / (now - speedTime) : 0;
        speedBytes = bytes;
        speedTime = now;
        return speed;
    }

    public int getPercent() {
        return length > 0 ? (int) ((start + transferred) * 100 / length) : 0;
    }

    public void cancel() {
        cancelled = true;
    }

    public void unInit() {
        cancelled = true;
    }
}
