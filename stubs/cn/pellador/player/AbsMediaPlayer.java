// Stand-in for the native player SDK's AbsMediaPlayer: both variants hand on to android.media.MediaPlayer (AndroidMediaPlayer).
package cn.pellador.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.IOException;

public abstract class AbsMediaPlayer {
    public interface OnPreparedListener { void onPrepared(AbsMediaPlayer mp); }
    public interface OnVideoSizeChangedListener { void onVideoSizeChangedListener(AbsMediaPlayer mp, int width, int height); }
    public interface OnCompletionListener { void onCompletion(AbsMediaPlayer mp); }
    public interface OnErrorListener { boolean onError(AbsMediaPlayer mp, int what, int extra, int code); }
    public interface OnInfoListener { boolean onInfo(AbsMediaPlayer mp, int what, int extra); }
    public interface OnBufferingUpdateListener { void onBufferUpdate(AbsMediaPlayer mp, int percent); }
    public interface OnVideoStartListener { void onStart(AbsMediaPlayer mp, String url); }
    public interface OnVideoStopListener { void onStop(AbsMediaPlayer mp); }
    /** code 1 = buffering, 0 = paused by the user. */
    public interface OnVideoPauseListener { void onPause(AbsMediaPlayer mp, int code, int extra); }
    public interface OnVideoResumeListener { void onResume(AbsMediaPlayer mp); }
    public interface OnOmxlistener { void onOmx(AbsMediaPlayer mp, int state); }
    /** A null text means a bitmap subtitle, read with getSubView(). */
    public interface OnUpdateSubtitlelistener { void onUpdateSubtitle(AbsMediaPlayer mp, String text); }
    public interface OnScreenShotListener { boolean onScreenShot(int result); }

    /** useDefault: the system player; otherwise the core player (here the same MediaPlayer, with tracks, external subtitles and frame grabs). */
    public static AbsMediaPlayer getMediaPlayer(boolean useDefault, Activity activity) {
        return new AndroidMediaPlayer(!useDefault);
    }

    public abstract void setOnPreparedListener(OnPreparedListener l);
    public abstract void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l);
    public abstract void setOnCompletionListener(OnCompletionListener l);
    public abstract void setOnStartListener(OnVideoStartListener l);
    public abstract void setOnStopListener(OnVideoStopListener l);
    public abstract void setOnResumeListener(OnVideoResumeListener l);
    public abstract void setOnPauseListener(OnVideoPauseListener l);
    public abstract void setOnErrorListener(OnErrorListener l);
    public abstract void setOnInfoListener(OnInfoListener l);
    public abstract void setOnBufferingUpdateListener(OnBufferingUpdateListener l);
    public abstract void setOnUpdateSubtitleListener(OnUpdateSubtitlelistener l);
    public abstract void setScreenShotListener(OnScreenShotListener l);
    public abstract void setOmxListener(OnOmxlistener l);
    public abstract void setOMXCodec(boolean omx);
    public abstract void setGPU(String gpu);
    public abstract void setChar(String charset);
    public abstract void setFtpChar(String charset);
    public abstract void setSubPath(String dir);
    public abstract void setDataSource(Context context, Uri uri, long startMs) throws IOException;
    public abstract void setDisplay(SurfaceHolder holder);
    public abstract void setScreenOnWhilePlaying(boolean on);
    public abstract void setAudioStreamType(int type);
    public abstract void prepareAsync();
    public abstract void replay();
    public abstract void start();
    public abstract void pause();
    public abstract void stop();
    public abstract void release();
    public abstract void reset();
    public abstract boolean isPlaying();
    public abstract void seekTo(long ms);
    public abstract long getDuration();
    public abstract long getCurrentPosition();
    public abstract int getVideoWidth();
    public abstract int getVideoHeight();
    public abstract int getSpeed();
    public abstract int getPercentage();
    public abstract float getSubTitleDelay();
    public abstract void setSubTitleDelay(float seconds);
    public abstract String getAudioStreamName(int index);
    public abstract int getAudioStreamCount();
    public abstract int getAudioStream(int index);
    public abstract void setAudioStream(int index);
    public abstract int getSubtitleCount();
    public abstract String getSubtitleName(int index);
    public abstract int getSubtitle(int index);
    public abstract void setSubtitle(int index);
    public abstract String getExtSubtitelPath(int index);
    public abstract boolean setSubFilePath(String path);
    public abstract void setSubtitleTextSize(int size);
    public abstract void setSubtitleVisible(boolean visible);
    public abstract Bitmap getSubView();
    public abstract boolean getCurrentFrame(String jpgPath, Activity activity, int width, int height, int densityDpi);
    public abstract void setPlayThumbnailEnd(String jpgPath, int width, int height);
}
