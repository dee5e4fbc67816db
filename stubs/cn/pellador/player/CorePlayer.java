// Stand-in for the native player SDK's CorePlayer: its log file, media probe and thumbnails (MediaMetadataRetriever), and a pass-through "convert" player.
package cn.pellador.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class CorePlayer {
    public static class MeidaInfo {
        public short videoWidth, videoHeight;
        /** milliseconds; 0 when the file can't be read as media */
        public int duration;
        public long filesize;
    }

    private static String logFolder;
    private static CorePlayer instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AbsMediaPlayer.OnVideoStartListener startListener;
    private float subtitleDelay;

    public static synchronized CorePlayer getInstance(Activity activity) {
        if (instance == null) instance = new CorePlayer();
        return instance;
    }

    /** The stand-in's players play HLS through MediaPlayer, so m3u8 may go to the core player (level 2). */
    public static int ntGetHwCodecLevel() {
        return 2;
    }

    public static void ntSetLogFolder(String dir) {
        logFolder = dir;
    }

    /** Appends the line to playercore.log in the log folder (the file the feedback mail attaches). */
    public static synchronized void ntLogOutPut(String line) {
        if (logFolder == null) return;
        try (Writer out = new OutputStreamWriter(
                new FileOutputStream(new File(logFolder, "playercore.log"), true), StandardCharsets.UTF_8)) {
            out.write(line + "\n");
        } catch (IOException e) {
            // no log folder: the line is dropped
        }
    }

    public static void nativeInit(Context context) { } // no native library to load

    /** Writes the frame at atMs, scaled to width x height, as a JPEG; 0 = written, -1 = failed. */
    public static int extractThumb(String src, String dstJpg, int width, int height, int atMs) {
        return writeFrame(src, dstJpg, width, height, atMs) ? 0 : -1;
    }

    public static void ntExtractMeidaInfo(String path, MeidaInfo info) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            open(retriever, path);
            info.duration = (int) number(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION);
            info.videoWidth = (short) number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            info.videoHeight = (short) number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        } catch (RuntimeException e) {
            // not media Android can read: the fields stay 0
        } finally {
            release(retriever);
        }
        info.filesize = new File(path).length();
    }

    /** No width or height (0) keeps the frame's own size; a time past the end takes the retriever's representative frame. */
    static boolean writeFrame(String src, String dstJpg, int width, int height, long atMs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            open(retriever, src);
            Bitmap frame = retriever.getFrameAtTime(atMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) frame = retriever.getFrameAtTime();
            if (frame == null) return false;
            if (width > 0 && height > 0) frame = Bitmap.createScaledBitmap(frame, width, height, true);
            try (OutputStream out = new FileOutputStream(dstJpg)) {
                return frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            release(retriever);
        }
    }

    private static void open(MediaMetadataRetriever retriever, String src) {
        if (src.startsWith("http://") || src.startsWith("https://")) {
            retriever.setDataSource(src, new HashMap<String, String>());
        } else {
            retriever.setDataSource(src.startsWith("file://") ? src.substring(7) : src);
        }
    }

    private static long number(MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        return value == null ? 0 : Long.parseLong(value.trim());
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException e) {
            // nothing held
        }
    }

    // The "convert" (transcoding) player: the stand-in converts nothing and hands the source
    // back as the stream to play, so it knows no tracks or subtitles of its own.
    public void setOnStartListener(AbsMediaPlayer.OnVideoStartListener l) { startListener = l; }
    public void setOnUpdateSubtitleListener(AbsMediaPlayer.OnUpdateSubtitlelistener l) { }

    /** Posts onStart(null, url): the "converted" stream is the source itself. */
    public void initConvert(final String url) {
        handler.post(() -> {
            if (startListener != null) startListener.onStart(null, url);
        });
    }

    public void releaseConvert() { handler.removeCallbacksAndMessages(null); }
    public void extPlayerPrepareSeek(int seconds) { }
    public void extPlayerSyncTime(int ms) { }
    public void extPlayerTellVideoSize(int width, int height) { }
    public float getSubTitleDelay() { return subtitleDelay; }
    public void setSubTitleDelay(float seconds) { subtitleDelay = seconds; }
    public String getAudioStreamName(int index) { return null; }
    public int getAudioStreamCount() { return 0; }
    public int getAudioStream(int index) { return -1; }
    public void setAudioStream(int index) { }
    public int getSubtitleCount() { return 0; }
    public String getSubtitleName(int index) { return null; }
    public int getSubtitle(int index) { return -1; }
    public void setSubtitle(int index) { }
    public String getExtSubtitelPath(int index) { return null; }
    public boolean setSubFilePath(String path) { return false; }
    public void setChar(String charset) { }
    public void setSubPath(String dir) { }
    public void setSubtitleTextSize(int size) { }
    public void setSubtitleVisible(boolean visible) { }
}
