// Stand-in for the native player SDK's players behind AbsMediaPlayer: android.media.MediaPlayer; the core variant adds audio tracks, SRT files and frame grabs.
package cn.pellador.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * MediaPlayer's own events (prepared, size, completion, error, info, buffering) pass straight on;
 * start, pause, resume and stop are posted to the creating thread's looper after the call, so
 * onStart follows the onPrepared in which playback was started.
 */
final class AndroidMediaPlayer extends AbsMediaPlayer {
    private static final Pattern CUE = Pattern.compile(
            "(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");

    private final boolean core;
    private final MediaPlayer player = new MediaPlayer();
    private final Handler handler;
    private OnPreparedListener preparedListener;
    private OnVideoSizeChangedListener sizeListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnBufferingUpdateListener bufferListener;
    private OnVideoStartListener startListener;
    private OnVideoStopListener stopListener;
    private OnVideoPauseListener pauseListener;
    private OnVideoResumeListener resumeListener;
    private OnUpdateSubtitlelistener subtitleListener;
    private OnScreenShotListener screenShotListener;
    private String source;
    private long startMs;
    private boolean prepared;
    private boolean started;
    private int percent = -1;
    private String charset = "UTF-8";
    private String thumbPath;
    private int thumbWidth;
    private int thumbHeight;
    private float subtitleDelay;
    private boolean subtitleVisible = true;
    private final List<String> subtitleFiles = new ArrayList<String>();
    private int subtitle = -1;
    private final List<long[]> cueTimes = new ArrayList<long[]>();
    private final List<String> cueTexts = new ArrayList<String>();
    private String shownText = "";

    AndroidMediaPlayer(boolean core) {
        this.core = core;
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (startMs > 0) {
                player.seekTo((int) startMs);
            }
            if (preparedListener != null) preparedListener.onPrepared(this);
        });
        player.setOnVideoSizeChangedListener((mp, w, h) -> {
            if (sizeListener != null) sizeListener.onVideoSizeChangedListener(this, w, h);
        });
        player.setOnCompletionListener(mp -> {
            if (completionListener != null) completionListener.onCompletion(this);
        });
        // Handled here, so MediaPlayer does not follow an error with a completion.
        player.setOnErrorListener((mp, what, extra) -> {
            if (errorListener != null) errorListener.onError(this, what, extra, 0);
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> infoListener != null && infoListener.onInfo(this, what, extra));
        player.setOnBufferingUpdateListener((mp, p) -> {
            percent = p;
            if (bufferListener != null) bufferListener.onBufferUpdate(this, p);
        });
    }

    @Override public void setOnPreparedListener(OnPreparedListener l) { preparedListener = l; }
    @Override public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { sizeListener = l; }
    @Override public void setOnCompletionListener(OnCompletionListener l) { completionListener = l; }
    @Override public void setOnStartListener(OnVideoStartListener l) { startListener = l; }
    @Override public void setOnStopListener(OnVideoStopListener l) { stopListener = l; }
    @Override public void setOnResumeListener(OnVideoResumeListener l) { resumeListener = l; }
    @Override public void setOnPauseListener(OnVideoPauseListener l) { pauseListener = l; }
    @Override public void setOnErrorListener(OnErrorListener l) { errorListener = l; }
    @Override public void setOnInfoListener(OnInfoListener l) { infoListener = l; }
    @Override public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { bufferListener = l; }
    @Override public void setOnUpdateSubtitleListener(OnUpdateSubtitlelistener l) { subtitleListener = l; }
    @Override public void setScreenShotListener(OnScreenShotListener l) { screenShotListener = l; }

    // Native decoder knobs: MediaPlayer picks its own decoder, never switches it mid-play, and
    // plays only what it can open itself.
    @Override public void setOmxListener(OnOmxlistener l) { }
    @Override public void setOMXCodec(boolean omx) { }
    @Override public void setGPU(String gpu) { }
    @Override public void setFtpChar(String ftpCharset) { }
    @Override public void setSubPath(String dir) { }
    @Override public void setSubtitleTextSize(int size) { } // the app sizes the text it is given
    @Override public void replay() { } // the app starts playback from onPrepared

    @Override
    public void setChar(String subtitleCharset) {
        if (subtitleCharset != null) charset = subtitleCharset;
    }

    @Override
    public void setDataSource(Context context, Uri uri, long startMs) throws IOException {
        this.source = uri.toString();
        this.startMs = startMs;
        player.setDataSource(context, uri);
    }

    @Override public void setDisplay(SurfaceHolder holder) { player.setDisplay(holder); }
    @Override public void setScreenOnWhilePlaying(boolean on) { player.setScreenOnWhilePlaying(on); }
    @Override public void setAudioStreamType(int type) { player.setAudioStreamType(type); }
    @Override public void prepareAsync() { player.prepareAsync(); }

    /** The first start after preparing reports onStart, later ones onResume. */
    @Override
    public void start() {
        player.start();
        final boolean first = !started;
        started = true;
        handler.post(() -> {
            if (first) {
                if (startListener != null) startListener.onStart(this, source);
            } else if (resumeListener != null) {
                resumeListener.onResume(this);
            }
        });
    }

    @Override
    public void pause() {
        player.pause();
        handler.post(() -> {
            if (pauseListener != null) pauseListener.onPause(this, 0, 0);
        });
    }

    /** Writes the end thumbnail if one was asked for; onStop is posted whatever state the player was in. */
    @Override
    public void stop() {
        if (thumbPath != null && prepared) {
            final String src = source, dst = thumbPath;
            final int w = thumbWidth, h = thumbHeight;
            final long at = player.getCurrentPosition();
            new Thread(() -> CorePlayer.writeFrame(src, dst, w, h, at)).start();
        }
        try {
            player.stop();
        } catch (IllegalStateException e) {
            // not started or prepared: nothing was playing
        }
        handler.post(() -> {
            if (stopListener != null) stopListener.onStop(this);
        });
    }

    @Override
    public void release() {
        handler.removeCallbacks(tick);
        prepared = false;
        player.release();
    }

    @Override
    public void reset() {
        handler.removeCallbacks(tick);
        player.reset();
        prepared = false;
        started = false;
        percent = -1;
    }

    @Override public boolean isPlaying() { return player.isPlaying(); }
    @Override public void seekTo(long ms) { player.seekTo((int) ms); }
    @Override public long getDuration() { return prepared ? player.getDuration() : 0; }
    @Override public long getCurrentPosition() { return player.getCurrentPosition(); }
    @Override public int getVideoWidth() { return player.getVideoWidth(); }
    @Override public int getVideoHeight() { return player.getVideoHeight(); }
    @Override public int getSpeed() { return -1; } // MediaPlayer does not report its download speed

    /** The last buffering percentage MediaPlayer reported; 100 once prepared when it reports none. */
    @Override
    public int getPercentage() {
        return percent >= 0 ? percent : (prepared ? 100 : 0);
    }

    @Override public float getSubTitleDelay() { return subtitleDelay; }
    @Override public void setSubTitleDelay(float seconds) { subtitleDelay = seconds; }

    /** MediaPlayer track indexes of the audio tracks (core only); a platform that lists no tracks at all gives the stream's one default audio (-1). */
    private List<Integer> audioTracks() {
        List<Integer> list = new ArrayList<Integer>();
        if (!core || !prepared) return list;
        MediaPlayer.TrackInfo[] tracks = trackInfo();
        for (int i = 0; i < tracks.length; i++) {
            if (tracks[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) list.add(i);
        }
        if (tracks.length == 0) list.add(-1);
        return list;
    }

    private MediaPlayer.TrackInfo[] trackInfo() {
        try {
            MediaPlayer.TrackInfo[] tracks = player.getTrackInfo();
            return tracks != null ? tracks : new MediaPlayer.TrackInfo[0];
        } catch (RuntimeException e) {
            return new MediaPlayer.TrackInfo[0];
        }
    }

    @Override
    public String getAudioStreamName(int index) {
        List<Integer> audio = audioTracks();
        if (index < 0 || index >= audio.size()) return null;
        return audio.get(index) < 0 ? "und" : trackInfo()[audio.get(index)].getLanguage();
    }

    @Override public int getAudioStreamCount() { return audioTracks().size(); }

    /** index -1 asks for the current track. */
    @Override
    public int getAudioStream(int index) {
        if (index >= 0) return index;
        List<Integer> audio = audioTracks();
        if (audio.isEmpty()) return -1;
        try {
            return Math.max(0, audio.indexOf(player.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO)));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    public void setAudioStream(int index) {
        List<Integer> audio = audioTracks();
        if (index >= 0 && index < audio.size() && audio.get(index) >= 0) player.selectTrack(audio.get(index));
    }

    // Subtitles: the core variant takes external files (each one a track); SRT cues are sent as
    // text through onUpdateSubtitle, shifted by the delay. No embedded subtitles, no bitmaps.
    @Override public int getSubtitleCount() { return subtitleFiles.size(); }

    @Override
    public String getSubtitleName(int index) {
        String path = getExtSubtitelPath(index);
        return path != null ? new File(path).getName() : null;
    }

    /** index -1 asks for the current subtitle (-1 = none). */
    @Override public int getSubtitle(int index) { return index < 0 ? subtitle : index; }

    @Override
    public String getExtSubtitelPath(int index) {
        return index >= 0 && index < subtitleFiles.size() ? subtitleFiles.get(index) : null;
    }

    @Override
    public void setSubtitle(int index) {
        subtitle = index >= 0 && index < subtitleFiles.size() ? index : -1;
        loadCues();
    }

    @Override
    public boolean setSubFilePath(String path) {
        if (!core || path == null || !new File(path).isFile()) return false;
        if (!subtitleFiles.contains(path)) subtitleFiles.add(path);
        subtitle = subtitleFiles.indexOf(path);
        return loadCues();
    }

    @Override public void setSubtitleVisible(boolean visible) { subtitleVisible = visible; }
    @Override public Bitmap getSubView() { return null; }

    private boolean loadCues() {
        handler.removeCallbacks(tick);
        cueTimes.clear();
        cueTexts.clear();
        boolean ok = true;
        if (subtitle >= 0) {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    new FileInputStream(subtitleFiles.get(subtitle)), charset))) {
                boolean inCue = false;
                for (String line; (line = in.readLine()) != null; ) {
                    Matcher m = CUE.matcher(line);
                    if (m.find()) {
                        cueTimes.add(new long[] {millis(m, 1), millis(m, 5)});
                        cueTexts.add("");
                        inCue = true;
                    } else if (inCue && !line.trim().isEmpty()) {
                        int last = cueTexts.size() - 1;
                        cueTexts.set(last, cueTexts.get(last).isEmpty() ? line : cueTexts.get(last) + "\n" + line);
                    } else {
                        inCue = false;
                    }
                }
            } catch (IOException e) {
                ok = false;
            }
        }
        handler.post(tick);
        return ok;
    }

    private static long millis(Matcher m, int group) {
        return ((Long.parseLong(m.group(group)) * 60 + Long.parseLong(m.group(group + 1))) * 60
                + Long.parseLong(m.group(group + 2))) * 1000 + Long.parseLong(m.group(group + 3));
    }

    /** Sends the cue under the playback position (or "" between cues) when it changes. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            String text = "";
            if (subtitleVisible && prepared) {
                long t = player.getCurrentPosition() - (long) (subtitleDelay * 1000);
                for (int i = 0; i < cueTimes.size(); i++) {
                    if (t >= cueTimes.get(i)[0] && t <= cueTimes.get(i)[1]) {
                        text = cueTexts.get(i);
                        break;
                    }
                }
            }
            if (!text.equals(shownText) && subtitleListener != null) {
                shownText = text;
                subtitleListener.onUpdateSubtitle(AndroidMediaPlayer.this, text);
            }
            if (!cueTimes.isEmpty()) handler.postDelayed(this, 200);
        }
    };

    /** Core only: writes the frame at the current position as a JPEG, then posts onScreenShot(0), or -1 when no frame could be read. */
    @Override
    public boolean getCurrentFrame(final String jpgPath, Activity activity, int width, int height, int densityDpi) {
        if (!core || !prepared) return false;
        final String src = source;
        final long at = player.getCurrentPosition();
        new Thread(() -> {
            final boolean ok = CorePlayer.writeFrame(src, jpgPath, 0, 0, at);
            handler.post(() -> {
                if (screenShotListener != null) screenShotListener.onScreenShot(ok ? 0 : -1);
            });
        }).start();
        return true;
    }

    /** At stop(), the frame at the position reached is written to jpgPath at width x height. */
    @Override
    public void setPlayThumbnailEnd(String jpgPath, int width, int height) {
        thumbPath = jpgPath;
        thumbWidth = width;
        thumbHeight = height;
    }
}
