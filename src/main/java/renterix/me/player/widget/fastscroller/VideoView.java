/*
 * A SurfaceView that plays a URI through either an AbsMediaPlayer picked by decode mode or, in
 * conversion mode, a CorePlayer conversion whose convertUri becomes the player's data source.
 * setVideoPath chooses the decode flags, stores the URI and start position and calls openVideo,
 * which either starts conversion or goes to startMediaPlayer to build and wire a new player. The
 * handler objects declared at the end of the class are what the players receive, each built with
 * this view. A state field (idle, preparing, playing, paused, error) gates start, pause, seek and
 * the position getters, and the released flag blocks reopening until the next setVideoPath. Track,
 * subtitle and delay calls go to the conversion player first, then the media player, and for audio
 * tracks last to the AirPlay server.
 */
package renterix.me.player.widget.fastscroller;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pellador.player.AbsMediaPlayer;
import cn.pellador.player.AirPlayServer;
import cn.pellador.player.CorePlayer;

import java.io.IOException;

import renterix.me.player.R;
import renterix.me.player.api.controller.CorePlayerController;
import renterix.me.player.api.controller.PlaybackControl;
import renterix.me.player.api.controller.ProgressControl;
import renterix.me.player.api.controller.PlayerControl;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.MediaUtils;
import renterix.me.player.util.ScreenUtil;

/**
 * Implements the three control interfaces so a CorePlayerController can drive it;
 * setCorePlayerController passes this view to that controller.
 */
public class VideoView extends SurfaceView implements
		PlaybackControl, ProgressControl, PlayerControl {

	/**
	 * The controller bar methods act only when both actionBar and controller are set; if either is
	 * null, toggleController, hideController and showControllerBar return at once.
	 */
	private ActionBar actionBar;
	/**
	 * Set by setActivity or setVideoPath; used to get the CorePlayer instance, to create players,
	 * for screen metrics and for system UI flags.
	 */
	Activity activity;
	private CorePlayer corePlayer;
	// VideoView control:
	private CorePlayerController controller;

	private Context context;
	/**
	 * Cached by getDuration each time it reads the player; getLastDuration returns this cache, and
	 * setVideoPath resets it to 0.
	 */
	private long duration;
	/**
	 * Found by setPoress; each view may still be null when that was never called, so showLoading
	 * and hideLoading check each one.
	 */
	RelativeLayout loadingLayout;
	TextView loadingBottomText;
	TextView loadingTopText;
	/**
	 * Start at 0 in init; onMeasure sizes the view from them and setDisplaySize uses them for the
	 * aspect ratio and the surface buffer size.
	 */
	int videoWidth, videoHeight;
	SurfaceHolder surfaceHolder;
	/**
	 * Holds one of the *_SIZE codes last passed to setDisplaySize; getDisplayMode returns it.
	 */
	int displayMode = 0;
	public final static int COMPUTED_SIZE = 0;
	public final static int NORMAL_SIZE = 1;
	public final static int WIDE_SIZE = 2;
	public final static int FULL_SIZE = 3;
	/**
	 * One of the STATE_* values; PREPARING, ERROR and IDLE all block start, pause, seek and the
	 * position getters.
	 */
	int currentState = STATE_IDLE;
	Uri videoUri;
	/**
	 * Data source used instead of videoUri when useConvert is set; releaseConvert clears it.
	 */
	Uri convertUri;
	AbsMediaPlayer mediaPlayer;
	/**
	 * setVideoDecode sets these three flags together; openVideo also sets useDefault in conversion
	 * mode, so getDecodeMode changes once conversion starts.
	 */
	boolean useDefault = false;
	boolean useOmxCodec = false;
	boolean useConvert = false;

	/**
	 * Caller listeners stored by the setOn... methods; players are wired to the private handler
	 * objects declared near the end, not to these fields.
	 */
	AbsMediaPlayer.OnVideoStartListener startListener = null;
	AbsMediaPlayer.OnPreparedListener preparedListener = null;
	AbsMediaPlayer.OnVideoSizeChangedListener sizeChangedListener = null;
	AbsMediaPlayer.OnCompletionListener completionListener = null;
	AbsMediaPlayer.OnErrorListener errorListener = null;
	AbsMediaPlayer.OnVideoStopListener stopListener = null;
	AbsMediaPlayer.OnVideoPauseListener pauseListener = null;
	AbsMediaPlayer.OnVideoResumeListener resumeListener = null;
	AbsMediaPlayer.OnOmxlistener omxListener = null;
	AbsMediaPlayer.OnUpdateSubtitlelistener subtitleUpdateListener;
	AbsMediaPlayer.OnScreenShotListener screenShotListener;
	private boolean controllerShowing;
	/**
	 * Delay in milliseconds before the CONTROLLERVIEW_HIDE message fires; setControllerTimeout
	 * raises it to 36000.
	 */
	public int controllerTimeout = 3600;
	/**
	 * -1 means no mode was chosen, which lets setVideoPath pick one from the path; setVideoDecode
	 * stores any value given.
	 */
	private int videoDecode = -1;
	long lastPosition;
	/**
	 * Set by stopPlayback and release, cleared only by setVideoPath; while set, openVideo and
	 * startMediaPlayer do nothing.
	 */
	boolean released = false;
	/**
	 * Cached display size; setDisplaySize fills both from the view's edges on its first call with
	 * a zero cache and reuses them after that.
	 */
	private int screenHeight = 0;
	private int screenWidth = 0;
	private String gpuMode;
	private String subtitleChar;
	private String ftpCharset = "UTF-8";
	private String subtitleDir;
	private ToggleListener playListener;
	static final int STATE_ERROR = -1;
	private static final int STATE_PREPARING = 1;
	private static final int STATE_PLAYING = 2;
	private static final int STATE_PAUSED = 3;
	private static final int STATE_IDLE = 0;
	/**
	 * What codes sent through handler: 1 hides the controller bar and 3 is the conversion sync
	 * message that setConvertSyncTime and releaseConvert remove.
	 */
	private static final int CONTROLLERVIEW_HIDE = 1;
	private static final int CONVERT_SYNC_TIME = 3;

	public VideoView(Context context) {
		super(context);
		init(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Shared by all three constructors so every instance starts idle with zero video size, holds
	 * focus and listens to its surface.
	 */
	private void init(Context ctx) {
		context = ctx;
		videoWidth = 0;
		videoHeight = 0;
		// surfaceCallback is a field initializer, and those run before the constructor body, so it
		// already exists here.
		getHolder().addCallback(surfaceCallback);
		setFocusable(true);
		setFocusableInTouchMode(true);
		currentState = STATE_IDLE;
		requestFocus();
		// When hosted in an Activity, the hardware volume keys then adjust the music stream, the
		// same stream startMediaPlayer plays on.
		if ((ctx instanceof Activity)) {
			((Activity) ctx).setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}

	}

	/**
	 * Does nothing without a URI or a surface holder, or after stopPlayback.
	 */
	private void openVideo(long startTime) {
		if ((videoUri != null) && (surfaceHolder != null)
				&& (this.released == false)) {
			// The conversion path creates no media player here; it only wires the start and
			// subtitle handlers to the CorePlayer and starts conversion of the source URI.
			if (useConvert) {
				this.corePlayer = CorePlayer.getInstance(activity);
				this.corePlayer.setOnStartListener(this.startHandler);
				this.corePlayer
						.setOnUpdateSubtitleListener(this.subtitleHandler);
				this.corePlayer.initConvert(videoUri.toString());
				// Marks the view as preparing so start, pause and seek stay blocked while
				// conversion runs.
				useDefault = true;
				currentState = STATE_PREPARING;
				AppLog.info("CorePlayerVideoView", "start convert" + useConvert);
			} else {
				// Drops any earlier conversion before a direct start, so a stale CorePlayer cannot
				// keep feeding subtitles or start events.
				releaseConvert();
				startMediaPlayer(startTime);
			}
		}
	}

	void startMediaPlayer(long startTime) {

		AppLog.info("CorePlayerVideoView", videoUri + "mUrimSurfaceHolder"
				+ surfaceHolder + "start" + startTime);

		// Repeats openVideo's guard because this package-visible method can be called directly,
		// for example after conversion has begun.
		if ((this.videoUri == null) || (surfaceHolder == null)
				|| (released == true)) {
			return;
		}

		// Sends the music service command broadcast asking a music app that listens for it to
		// pause, so the two do not play at once.
		Intent i = new Intent("com.android.music.musicservicecommand");
		i.putExtra("command", "pause");
		context.sendBroadcast(i);
		// Only one player may hold the surface, so the previous player is released before the
		// next one is created, along with any conversion this playback does not use.
		releaseMediaPlayer();
		if (!useConvert) {
			releaseConvert();
		}

		try {
			// 根据useDefault选择使用默认的MediaPlayer或OMXMediaPlayer
			this.mediaPlayer = AbsMediaPlayer.getMediaPlayer(useDefault,
					activity);
			// All handlers are wired before setDataSource and prepareAsync, so events raised
			// during preparation reach this view's handlers.
			this.mediaPlayer.setOnPreparedListener(this.preparedHandler);
			this.mediaPlayer
					.setOnVideoSizeChangedListener(this.sizeChangedHandler);
			this.mediaPlayer.setOnCompletionListener(this.completionHandler);
			this.mediaPlayer.setOnStartListener(this.startHandler);
			this.mediaPlayer.setOnStopListener(this.stopHandler);
			this.mediaPlayer.setOnResumeListener(this.resumeHandler);
			this.mediaPlayer.setOnPauseListener(this.pauseHandler);
			this.mediaPlayer.setOnErrorListener(this.errorHandler);
			this.mediaPlayer.setOnInfoListener(this.infoHandler);
			this.mediaPlayer.setOnBufferingUpdateListener(this.bufferingHandler);
			this.mediaPlayer.setOnUpdateSubtitleListener(this.subtitleHandler);
			this.mediaPlayer.setScreenShotListener(this.screenShotHandler);
			this.mediaPlayer.setOmxListener(this.omxHandler);
			this.mediaPlayer.setOMXCodec(this.useOmxCodec);
			this.mediaPlayer.setGPU(this.gpuMode);
			this.mediaPlayer.setChar(this.subtitleChar);
			this.mediaPlayer.setFtpChar(this.ftpCharset);
			this.mediaPlayer.setSubPath(this.subtitleDir);
			// In conversion mode the player reads convertUri, otherwise the original URI, starting
			// at startTime.
			this.mediaPlayer.setDataSource(context,
					useConvert ? convertUri : videoUri, startTime);
			// Audio files get no display, so the surface is only attached to the player for video.
			if (!MediaUtils.isAudioFile(videoUri.toString())) {
				this.mediaPlayer.setDisplay(surfaceHolder);
			}
			this.mediaPlayer.setScreenOnWhilePlaying(true);
			this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			this.mediaPlayer.prepareAsync();
			// The player stays PREPARING until its prepared handler moves the state on, so start
			// and seek calls made before then are ignored.
			currentState = STATE_PREPARING;
			// Only the non-default engine gets replay after prepareAsync; the default engine is
			// left to start from its prepared callback.
			if (!useDefault && this.mediaPlayer != null) {
				mediaPlayer.replay();
			}

			AppLog.info("CorePlayerVideoView", "startTime" + startTime);
			AppLog.info("CorePlayerVideoView", "mCurrentState" + currentState);
			AppLog.info("CorePlayerVideoView", "useDefault" + useDefault);
			AppLog.info("CorePlayerVideoView", "OMXCodec" + useOmxCodec);
			return;
		} catch (IllegalArgumentException ex) {
			Log.w("CorePlayerVideoView", "Unable to open content: " + videoUri,
					ex);
			currentState = STATE_ERROR;
			errorListener.onError(mediaPlayer, 1, 0, 0);
			return;
		} catch (SecurityException ex) {
			Log.w("CorePlayerVideoView", "Unable to open content: " + videoUri,
					ex);
			currentState = STATE_ERROR;
			errorListener.onError(mediaPlayer, 1, 0, 0);
			return;
		} catch (IllegalStateException ex) {
			Log.w("CorePlayerVideoView", "Unable to open content: " + videoUri,
					ex);
			currentState = STATE_ERROR;
			errorListener.onError(mediaPlayer, 1, 0, 0);
			return;

		} catch (IOException ex) {
			Log.w("CorePlayerVideoView", "Unable to open content: " + videoUri,
					ex);
			currentState = STATE_ERROR;
			errorListener.onError(mediaPlayer, 1, 0, 0);
			return;
		}

	}

	public final boolean isControllerShowing() {
		return this.controllerShowing;
	}

	// 切换控制栏的显示与隐藏
	public final void toggleController() {
		if ((this.controller == null) || (this.actionBar == null)) {
			return;
		}
		// Hides only when both bars are showing; if just one is visible, both are shown again.
		if (this.controller.isShowing() && this.actionBar.isShowing()) {
			this.controllerShowing = false;
			hideController();
			// Cancelling first leaves exactly one pending hide message, so the bar hides
			// controllerTimeout ms after the latest toggle.
			cancelHideTimer();
			restartHideTimer();
		} else {
			this.controllerShowing = true;
			showControllerBar();
			cancelHideTimer();
			restartHideTimer();
		}
	}

	/**
	 * With no player the delay last given to setSubTitleDelay is returned, 0 if none.
	 */
	public final float getSubTitleDelay() {
		if (this.useConvert && this.corePlayer != null) {
			return this.corePlayer.getSubTitleDelay();
		}

		if (this.mediaPlayer != null) {
			return this.mediaPlayer.getSubTitleDelay();
		}

		return this.subtitleDelay;
	}

	public final int getCurrentState() {
		return this.currentState;
	}

	public final int getVideoWidth() {
		return this.videoWidth;
	}

	/**
	 * -1 means no player exists.
	 */
	public final int getSpeed() {
		if (this.mediaPlayer == null) {
			return -1;
		}

		return this.mediaPlayer.getSpeed();
	}

	@Override
	public final String getAudioTrackName(int audio) {
		// Lookup order is conversion player, media player, then AirPlay server; null when none of
		// them apply.
		if (this.useConvert && this.corePlayer != null) {
			return this.corePlayer.getAudioStreamName(audio);
		}

		if (this.mediaPlayer != null) {
			return this.mediaPlayer.getAudioStreamName(audio);
		}

		else if (this.airPlay) {
			AppLog.info("CorePlayerVideoView", "getAudiaSreamName");

			return AirPlayServer.getAudioStreamName(audio);
		}

		return null;
	}

	// 改变播放状态
	@Override
	public final void start() {
		// Starts only from PLAYING or PAUSED with a live player that is not already playing, so
		// repeated calls do nothing; the toggle listener then gets false, and pause sends true.
		if ((this.currentState != STATE_PREPARING)
				&& (this.currentState != STATE_ERROR)
				&& (this.currentState != STATE_IDLE)
				&& (this.mediaPlayer != null) && (!isPlaying())) {
			AppLog.info("CorePlayerVideoView",
					"mCurrentState_start" + this.mediaPlayer.isPlaying());
			this.mediaPlayer.start();
			this.currentState = STATE_PLAYING;
			if (this.playListener != null) {
				playListener.onToggle(false);
			}
		}
		AppLog.info("CorePlayerVideoView", "mCurrentState_start"
				+ this.currentState);
	}

	/** AirPlayController's name for handing playback back to this view: it resumes. */
	public final void stop() {
		start();
	}

	// 改变播放位置
	@Override
	public final void seekTo(long time) {
		// Ignored until the player is ready; a seek made while preparing is dropped, not queued.
		if ((this.mediaPlayer == null) || (this.currentState == STATE_PREPARING)
				|| (this.currentState == STATE_ERROR)
				|| (this.currentState == STATE_IDLE)) {
			return;
		}
		this.mediaPlayer.seekTo(time);
	}

	@Override
	public final boolean selectSubtitleFile(String path) {
		if (this.useConvert && this.corePlayer != null) {
			return this.corePlayer.setSubFilePath(path);
		}

		if (this.mediaPlayer != null) {
			return this.mediaPlayer.setSubFilePath(path);
		}

		return false;
	}

	@Override
	public final int getSubtitleIndex(int subtitle) {
		if (this.useConvert && this.corePlayer != null) {
			return this.corePlayer.getSubtitle(subtitle);
		}

		if (this.mediaPlayer != null) {
			return this.mediaPlayer.getSubtitle(subtitle);
		}

		// With no player the index given is returned unchanged.
		return subtitle;
	}

	// 暂停播放
	@Override
	public final void pause() {
		if ((this.currentState != STATE_PREPARING)
				&& (this.currentState != STATE_ERROR)
				&& (this.currentState != STATE_IDLE)
				&& (this.mediaPlayer != null) && (isPlaying())) {
			this.mediaPlayer.pause();
			this.currentState = STATE_PAUSED;
			if (this.playListener != null) {
				playListener.onToggle(true);
			}
		}
		AppLog.info("CorePlayerVideoView", "mCurrentState_pause"
				+ this.currentState);
	}

	/**
	 * Requires a live media player; passes the screen width, height and density from the activity
	 * to size the captured frame.
	 */
	public final boolean getCurrentFrame(String path) {
		return this.mediaPlayer.getCurrentFrame(path, activity,
				ScreenUtil.getScreenWidth(activity), ScreenUtil.getScreenHeight(activity),
				ScreenUtil.getScreenDensity(activity));
	}

	// 获取当前播放时长[long类型]
	@Override
	public final long getDuration() {
		// Returns 0 while not ready without touching the cached duration.
		if ((this.mediaPlayer != null) && (this.currentState != STATE_PREPARING)
				&& (this.currentState != STATE_ERROR)
				&& (this.currentState != STATE_IDLE)) {
			this.duration = this.mediaPlayer.getDuration();
			return this.duration;
		}

		return 0L;
	}

	@Override
	public final String getSubtitleName(int subtitle) {
		if (this.useConvert && this.corePlayer != null) {
			return this.corePlayer.getSubtitleName(subtitle);
		}

		if (this.mediaPlayer != null) {
			return this.mediaPlayer.getSubtitleName(subtitle);
		}

		return null;
	}

	@Override
	public final long getCurrentPosition() {
		// Each successful read also updates lastPosition, which getStartPosition returns, so after
		// polling it holds the last position read rather than the start time.
		if ((this.mediaPlayer != null) && (this.currentState != STATE_PREPARING)
				&& (this.currentState != STATE_ERROR)
				&& (this.currentState != STATE_IDLE)) {
			this.lastPosition = this.mediaPlayer.getCurrentPosition();
			return this.lastPosition;
		}

		return 0L;
	}

	@Override
	public final String getSubtitleId(int subtitle) {
		if (this.useConvert && this.corePlayer != null) {
			return this.corePlayer.getExtSubtitelPath(subtitle);
		}

		if (this.mediaPlayer != null) {
			return this.mediaPlayer.getExtSubtitelPath(subtitle);
		}

		return null;
	}

	// 设置全屏,窄屏,实际屏幕
	public final void setDisplaySize(int currentSize) {
		AppLog.info("CorePlayerVideoView", "currentSize" + currentSize);
		// Works on the current layout params, so the view must already be attached to a parent
		// that gave it params.
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		int displayHeight;
		int displayWidth;

		if ((this.screenHeight != 0) && (this.screenWidth != 0)) {
			displayHeight = this.screenHeight;
			displayWidth = this.screenWidth;
			AppLog.info("CorePlayerVideoView", "screenSizeHeight"
					+ this.screenHeight + "screenSizeWidth" + this.screenWidth);
		} else {
			// getBottom and getRight are the view's edges in its parent; they equal its height and
			// width only when it sits at the parent's origin.
			displayHeight = getBottom();
			displayWidth = getRight();
			this.screenHeight = displayHeight;
			this.screenWidth = displayWidth;
		}
		// Display aspect ratio; every mode below fits either the width or the height to a target
		// ratio and keeps the other side.
		double mDisplay = (double) displayWidth / displayHeight;
		this.displayMode = currentSize;
		double destinationResolutio = (double) this.videoWidth / this.videoHeight;
		double videoResolutio = (double) this.videoWidth / this.videoHeight;
		// NORMAL uses the video's own pixel size, whatever the display size.
		if (currentSize == NORMAL_SIZE) {
			displayHeight = this.videoHeight;
			displayWidth = this.videoWidth;
		} else if (currentSize == WIDE_SIZE) {
			if (mDisplay < 1.7777777777777777D) {
				displayHeight = (int) (displayWidth / 1.7777777777777777D);
			} else {
				displayWidth = (int) (displayHeight * 1.7777777777777777D);
			}
		} else if (currentSize == FULL_SIZE) {
			if (mDisplay < 1.3333333333333333D) {
				displayHeight = (int) (displayWidth / 1.3333333333333333D);
			} else {
				displayWidth = (int) (displayHeight * 1.3333333333333333D);
			}
		} else if (currentSize == COMPUTED_SIZE) {
			if (mDisplay < destinationResolutio) {
				displayHeight = (int) (displayWidth / videoResolutio);
			} else {
				displayWidth = (int) (displayHeight * videoResolutio);
			}
		}
		// The surface buffer always keeps the video's pixel size; only the view's layout size
		// changes with the mode, and the buffer is scaled to it.
		this.surfaceHolder.setFixedSize(this.videoWidth, this.videoHeight);
		layoutParams.width = displayWidth;
		layoutParams.height = displayHeight;
		setLayoutParams(layoutParams);
	}

	@Override
	public final boolean isPlaying() {
		// False whenever the player is absent or not ready, which is what lets start and pause
		// rely on it.
		if ((this.mediaPlayer != null) && (this.currentState != STATE_PREPARING)
				&& (this.currentState != STATE_ERROR)
				&& (this.currentState != STATE_IDLE)) {
			return this.mediaPlayer.isPlaying();
		}

		return false;
	}

	public final void restartHideTimer() {
		// sendEmptyMessageDelayed takes milliseconds, so the default 3600 hides the bar after 3.6
		// seconds.
		this.handler.sendEmptyMessageDelayed(CONTROLLERVIEW_HIDE,
				this.controllerTimeout);
	}

	@Override
	public final void showController() {
		// Only re-arms the hide timer; the bars themselves are shown by showControllerBar.
		cancelHideTimer();
		restartHideTimer();
	}

	@Override
	public final void hideController() {
		if ((this.controller == null) || (this.actionBar == null)) {
			return;
		}
		this.controllerShowing = false;
		this.controller.hide();
		// The action bar is hidden only below API level 16; from 16 on only the system UI flags
		// change.
		if (Build.VERSION.SDK_INT < 16) {
			this.actionBar.hide();
		}
		setSysUiVisibility(false);
	}

	@Override
	public final int getDisplayMode() {
		return this.displayMode;
	}

	@Override
	public final boolean isSeekable() {
		// True only in conversion mode.
		return this.useConvert;
	}

	@Override
	public final int getAudioTrackCount() {
		if (this.useConvert && this.corePlayer != null) {
			return this.corePlayer.getAudioStreamCount();
		}

		if (this.mediaPlayer != null) {
			return this.mediaPlayer.getAudioStreamCount();
		}

		if (this.airPlay) {
			return AirPlayServer.getAudioStreamCount();
		}

		return 0;
	}

	@Override
	public final int getAudioTrackIndex() {
		// -1 asks the player for its current audio stream rather than selecting one.
		if (this.useConvert && this.corePlayer != null) {
			return this.corePlayer.getAudioStream(-1);
		}

		if (this.mediaPlayer != null) {
			return this.mediaPlayer.getAudioStream(-1);
		}

		if (this.airPlay) {
			AppLog.info("CorePlayerVideoView", "getCurrentAudioStream");

			return AirPlayServer.getAudioStream();
		}

		return -1;
	}

	@Override
	public final int getSubtitleCount() {
		if (this.useConvert && this.corePlayer != null) {
			return this.corePlayer.getSubtitleCount();
		}

		if (this.mediaPlayer != null) {
			return this.mediaPlayer.getSubtitleCount();
		}

		return 0;
	}

	/**
	 * Reports the decoding setup as a code. Mode 1 returns 1, mode 2 returns 2
	 * and mode 0 returns 0. Mode 3 returns 2 until openVideo starts conversion and sets
	 * useDefault; after that it returns 3.
	 */
	@Override
	public final int getDecodeMode() {
		if (this.useDefault && !this.useConvert) {
			return 1;
		}

		if (!this.useDefault && this.useOmxCodec) {
			return 2;
		}

		if (this.useDefault && this.useConvert) {
			return 3;
		}

		return 0;
	}

	@Override
	public final boolean isAirPlay() {

		return this.airPlay;
	}

	// 根据影片尺寸重新设置播放的区域
	@Override
	protected void onMeasure(int hMeasureSpec, int wMeasureSpec) {
		// The first spec is the width spec, so the measured width comes from videoWidth and the
		// height from videoHeight; getDefaultSize uses the video size only for an UNSPECIFIED spec
		// and the spec size otherwise.
		int newHMeasureSpec = getDefaultSize(this.videoWidth, hMeasureSpec);

		int newWMeasureSpec = getDefaultSize(this.videoHeight, wMeasureSpec);
		setMeasuredDimension(newHMeasureSpec, newWMeasureSpec);
	}

	public final void stopPlayback() {
		// Only sets the flag; the current player keeps running until release or releasePlayer is
		// called.
		this.released = true;
	}

	/**
	 * Stops and then releases the player, whereas releasePlayer resets it first; both end in
	 * STATE_IDLE and drop the conversion. Like stopPlayback it sets released, so the stop it
	 * causes can fire the deferred AirPlay start; setVideoPath clears it.
	 */
	public final void release() {
		AppLog.info("CorePlayerVideoView", "release start");
		this.released = true;
		if (this.mediaPlayer != null) {
			// Removes pending message 2, the same message stopProgressUpdate removes, before the
			// player goes away.
			this.handler.removeMessages(2);
			this.mediaPlayer.stop();
			this.mediaPlayer.release();
			this.mediaPlayer = null;
			currentState = STATE_IDLE;
		}

		releaseConvert();
		AppLog.info("CorePlayerVideoView", "release end");
	}

	public final void showLoading() {
		// In AirPlay mode the loading overlay is never shown.
		if (this.airPlay) {
			return;
		}
		if (this.loadingLayout != null) {
			this.loadingLayout.setVisibility(View.VISIBLE);
		}
		if (this.loadingTopText != null) {
			// Both texts are cleared on show and on hide, so stale loading text never carries
			// over.
			this.loadingTopText.setText(null);
		}
		if (this.loadingBottomText != null) {
			this.loadingBottomText.setText(null);
		}
	}

	public final void hideLoading() {
		if (this.loadingLayout != null) {
			this.loadingLayout.setVisibility(View.GONE);
		}
		if (this.loadingTopText != null) {
			this.loadingTopText.setText(null);
		}
		if (this.loadingBottomText != null) {
			this.loadingBottomText.setText(null);
		}
	}

	public void setActionBar(ActionBar actionBar) {
		this.actionBar = actionBar;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void setAudiaStream(int stream) {
		// Unlike the subtitle setters below, this is an else-if chain: exactly one target gets the
		// stream, in the priority order of the getters.
		if (this.useConvert && this.corePlayer != null) {// 如果使用转码播放功能(解决显示编解码)
			this.corePlayer.setAudioStream(stream);
		}

		else if (this.mediaPlayer != null) {
			this.mediaPlayer.setAudioStream(stream);
		}

		else if (this.airPlay) {
			AirPlayServer.setAudioStream(stream);
			AppLog.info("CorePlayerVideoView", "setAudiaStream");
		}
	}

	public void setControllerFocusable(boolean flag) {
		if (this.controller != null) {
			this.controller.setPopupWindowFocusable(flag);
		}
	}

	@Override
	public void setConvertPrepareSeek(int time) {
		// Ignored unless conversion is active.
		if (this.useConvert && this.corePlayer != null) {
			this.corePlayer.extPlayerPrepareSeek(time);
			AppLog.info("CorePlayerVideoView", "ConvertPrepareSeek " + time);
		}
	}

	public void setConvertSyncTime() {
		if (this.useConvert && this.corePlayer != null) {// 使用转码播放时同步播放时间
			// Sends the current position to the conversion player; while the player is not ready
			// this reads 0.
			int time = (int) getCurrentPosition();
			this.corePlayer.extPlayerSyncTime(time);
			// Stops further sync messages once the position reaches the duration; when neither is
			// ready both read 0, which also matches.
			if (time == getDuration()) {
				this.handler.removeMessages(CONVERT_SYNC_TIME);
				AppLog.info("CorePlayerVideoView", "synctime over");
			}
			AppLog.info("CorePlayerVideoView", "synctime" + time);
		}
	}

	public void setConvertVideoSize(int width, int height) {
		if (this.useConvert && this.corePlayer != null) {
			this.corePlayer.extPlayerTellVideoSize(width, height);
			AppLog.info("CorePlayerVideoView", "ConvertVideoSize height "
					+ height + " width " + width);
		}
	}

	public void setCorePlayerController(CorePlayerController corePlayerController) {
		this.controller = corePlayerController;
		if (this.controller != null) {
			this.controller.setCorePlayerController(this);
			View anchorView;
			// Anchors the controller to the parent view when there is one, falling back to this
			// view.
			if ((getParent() instanceof View)) {
				anchorView = (View) getParent();
			} else {
				anchorView = this;
			}
			this.controller.setAnchorView(anchorView);
			this.controller.setEnabled(true);
		}
	}

	public void setIsAirPlay(boolean isAirPlay) {
		this.airPlay = isAirPlay;
	}

	public void setOnAirPlayStartListener(ActionCallback airPlayStartListener) {
		this.airPlayStartListener = airPlayStartListener;
	}

	public void setOnCompletionListener(
			AbsMediaPlayer.OnCompletionListener cListener) {
		this.completionListener = cListener;
	}

	public void setOnErrorListener(AbsMediaPlayer.OnErrorListener eListener) {
		this.errorListener = eListener;
	}

	public void setOnOmxListener(AbsMediaPlayer.OnOmxlistener oListener) {
		this.omxListener = oListener;
	}

	public void setOnPauseListener(
			AbsMediaPlayer.OnVideoPauseListener pListener) {
		this.pauseListener = pListener;
	}

	public void setOnPreparedListener(
			AbsMediaPlayer.OnPreparedListener pListener) {
		this.preparedListener = pListener;
	}

	public void setOnResumeListener(
			AbsMediaPlayer.OnVideoResumeListener rListener) {
		this.resumeListener = rListener;
	}

	public void setOnStartListener(AbsMediaPlayer.OnVideoStartListener sListener) {
		this.startListener = sListener;
	}

	public void setOnStopListener(AbsMediaPlayer.OnVideoStopListener sListener) {
		this.stopListener = sListener;
	}

	public void setOnUpdateSubtitleListener(
			AbsMediaPlayer.OnUpdateSubtitlelistener sListener) {
		this.subtitleUpdateListener = sListener;
	}

	public void setOnVideoSizeChangedListener(
			AbsMediaPlayer.OnVideoSizeChangedListener sListener) {
		this.sizeChangedListener = sListener;
	}

	public void setPlayListener(ToggleListener listener) {
		this.playListener = listener;
	}

	public void setPlayThumbnail(String url) {
		if (this.mediaPlayer != null) {
			this.mediaPlayer.setPlayThumbnailEnd(url, 280, 185);
		}
	}

	public void setPoress(Activity activity) {
		this.loadingLayout = (RelativeLayout) activity
				.findViewById(R.id.loading_relativelayout);
		this.loadingTopText = (TextView) activity
				.findViewById(R.id.load_text_top);
		this.loadingBottomText = (TextView) activity
				.findViewById(R.id.load_text_bottom);
		// The activity's layout must contain loading_relativelayout, since its visibility is set
		// without a null check.
		this.loadingLayout.setVisibility(View.VISIBLE);
	}

	public void setScreenShotListener(
			AbsMediaPlayer.OnScreenShotListener listener) {
		this.screenShotListener = listener;
	}

	/**
	 * The charset is applied to both active players, but the subtitleChar field is not changed, so
	 * the next startMediaPlayer still uses the preference read by setVideoPath.
	 */
	public void setSubChar(String subChar) {
		if (this.useConvert && this.corePlayer != null) {
			this.corePlayer.setChar(subChar);
		}
		if (this.mediaPlayer != null) {
			this.mediaPlayer.setChar(subChar);
		}
	}

	public void setSubPath(String subPath) {
		if (this.useConvert && this.corePlayer != null) {
			this.corePlayer.setSubPath(subPath);
		}
		if (this.mediaPlayer != null) {
			this.mediaPlayer.setSubPath(subPath);
		}
	}

	/**
	 * The delay is cached only when a player took it, so getSubTitleDelay never reports a value no
	 * player applied.
	 */
	public void setSubTitleDelay(float delay) {
		if (this.useConvert && this.corePlayer != null) {
			this.corePlayer.setSubTitleDelay(delay);
			this.subtitleDelay = delay;
		}
		if (this.mediaPlayer != null) {
			this.mediaPlayer.setSubTitleDelay(delay);
			this.subtitleDelay = delay;
		}
	}

	@Override
	public void setSubtitle(int subtitle) {
		if (this.useConvert && this.corePlayer != null) {
			this.corePlayer.setSubtitle(subtitle);
		}
		if (this.mediaPlayer != null) {
			this.mediaPlayer.setSubtitle(subtitle);
		}
	}

	/**
	 * Read only when startMediaPlayer creates a player; changing it later does not affect the
	 * current one.
	 */
	public void setSubtitleDir(String dir) {
		this.subtitleDir = dir;
	}

	public void setSubtitleTextSize(int userSize) {
		if (this.useConvert && this.corePlayer != null) {
			this.corePlayer.setSubtitleTextSize(userSize);
		}
		if (this.mediaPlayer != null) {
			this.mediaPlayer.setSubtitleTextSize(userSize);
		}
	}

	public void setSubtitleVisible(boolean visible) {
		if (this.useConvert && this.corePlayer != null) {
			this.corePlayer.setSubtitleVisible(visible);
		}
		if (this.mediaPlayer != null) {
			this.mediaPlayer.setSubtitleVisible(visible);
		}
	}

	public void setSysUiVisibility(boolean flag) {
		// Does nothing when there is no activity or it is finishing, so a closing screen's decor
		// view is left alone.
		if ((this.activity == null) || (this.activity.isFinishing())) {
			return;
		}
		// true applies 1792 and false applies 1799 to the decor view.
		int i = 1792;
		if (!flag) {
			i = 1799;
		}
		if (this.activity != null) {
			activity.getWindow().getDecorView().setSystemUiVisibility(i);
		}
	}

	public void setVideoDecode(int decode) {
		this.videoDecode = decode;
		// Modes 0 to 3 set the flags as below; any other value is still stored in videoDecode but
		// leaves the three flags as they were.
		switch (decode) {
		case 0:
			this.useDefault = false;
			this.useOmxCodec = false;
			this.useConvert = false;
			break;
		case 1:
			this.useDefault = true;
			this.useOmxCodec = true;
			this.useConvert = false;
			break;
		case 2:
			this.useDefault = false;
			this.useOmxCodec = true;
			this.useConvert = false;
			break;
		case 3:
			this.useDefault = false;
			this.useOmxCodec = true;
			this.useConvert = true;
			break;
		default:
			break;
		}
	}

	public void setVideoPath(Activity activity, String path,
			long lastPosition, String gpu, String ftpChar, boolean isSMB) {
		// Clearing the flag lets openVideo and startMediaPlayer run again after stopPlayback.
		this.released = false;
		this.gpuMode = gpu;
		this.ftpCharset = ftpChar;// ftp播放使用的字符集
		AppLog.info("CorePlayerVideoView", "decode" + this.videoDecode);
		AppLog.info("CorePlayerVideoView", "HW level" + CorePlayer.ntGetHwCodecLevel());
		if ((this.videoDecode == -1) && (!isSMB) && (MediaUtils.isMp4File(path))
				&& (!path.startsWith("ftp://")) && (!path.startsWith("smb://"))) {
			AppLog.info("CorePlayerVideoView", "HW mp4");
			setVideoDecode(1);
		} else {
			// Otherwise a chosen mode is kept and an unchosen one becomes 2; only an unchosen,
			// non-SMB M3U8 path on a device whose hardware level is below 2 falls to mode 1. Since
			// setVideoDecode stores its argument, an automatic choice persists into later calls.
			if ((this.videoDecode != -1) || (isSMB)
					|| (!MediaUtils.isM3u8File(path))
					|| (CorePlayer.ntGetHwCodecLevel() >= 2)) {
				if (this.videoDecode == -1) {
					setVideoDecode(2);
				} else {
					setVideoDecode(this.videoDecode);
				}
			} else {
				setVideoDecode(1);
				AppLog.info("CorePlayerVideoView", "HW m3u8");
			}
		}
		// Every path through the branches above calls setVideoDecode, so the flags are reset
		// before openVideo on each call, undoing the useDefault set by an earlier conversion.
		Uri videoUri = Uri.parse(path);
		Long startTime = lastPosition;
		this.activity = activity;
		this.videoUri = videoUri;
		this.lastPosition = startTime;
		this.duration = 0L;
		// The subtitle charset index comes from preferences, default 0, and must be read before
		// openVideo so startMediaPlayer passes it to the new player.
		int subtitleCharType = activity.getSharedPreferences("renterix.me.pre", 0)
				.getInt("subtitle.char", 0);
		this.subtitleChar = MediaUtils.textEncodings[subtitleCharType];
		// Opens at once when the surface already exists; otherwise openVideo returns and playback
		// waits for the surface.
		openVideo(startTime.longValue());
		requestLayout();
		invalidate();
		AppLog.info("CorePlayerVideoView", this.useOmxCodec + "OMXCodecuri" + this.videoUri);
	}

	public final int getPercentage() {
		if ((this.mediaPlayer != null) && (this.currentState != STATE_PREPARING)
				&& (this.currentState != STATE_ERROR)
				&& (this.currentState != STATE_IDLE)) {
			return this.mediaPlayer.getPercentage();
		}

		return 0;
	}

	public final long getStartPosition() {
		return this.lastPosition;
	}

	public final long getLastDuration() {
		return this.duration;
	}

	// 恢复播放器的播放
	public final void resumeIfPlaying() {
		// Delegates to start, which also checks the state and whether the player is already
		// playing.
		if (this.mediaPlayer != null) {
			start();
		}
	}

	public final void showControllerBar() {
		if ((this.controller == null) || (this.actionBar == null)) {
			return;
		}
		this.controllerShowing = true;
		this.controller.show();
		this.actionBar.show();
		setSysUiVisibility(true);
	}

	public final void setControllerTimeout() {
		// Posts a hide message without cancelling pending ones, and the longer timeout is kept for
		// later restartHideTimer calls.
		this.controllerTimeout = 36000;
		this.handler.sendEmptyMessageDelayed(CONTROLLERVIEW_HIDE, 36000L);
	}

	public final void cancelHideTimer() {
		this.handler.removeMessages(CONTROLLERVIEW_HIDE);
	}

	public final void stopProgressUpdate() {
		this.handler.removeMessages(2);
	}

	public final int getVideoDecode() {
		return this.videoDecode;
	}

	/** Nothing sets a repeat mode, so playback is always normal (0). */
	@Override
	public final int getRepeatMode() {
		return 0;
	}

	final void releasePlayer() {
		// Resets and releases the player and then drops the conversion, leaving released untouched
		// so the view can be reopened without setVideoPath.
		releaseMediaPlayer();
		releaseConvert();
	}

	private void releaseMediaPlayer() {
		if (this.mediaPlayer != null) {
			AppLog.info("CorePlayerVideoView", "release start");
			this.handler.removeMessages(2);
			// reset is called before release here, whereas release stops the player first.
			this.mediaPlayer.reset();
			this.mediaPlayer.release();
			this.mediaPlayer = null;
			currentState = STATE_IDLE;
			AppLog.info("CorePlayerVideoView", "release end");
		}
	}

	final void releaseConvert() {
		if (this.corePlayer != null) {
			// The pending sync message is removed first so it cannot act on a released CorePlayer.
			this.handler.removeMessages(CONVERT_SYNC_TIME);
			this.corePlayer.releaseConvert();
			this.corePlayer = null;
			convertUri = null;
			AppLog.info("CorePlayerVideoView", "release convert");
		}
	}

	/**
	 * Cached subtitle delay returned by getSubTitleDelay when no player exists.
	 */
	private float subtitleDelay = 0.0F;

	/**
	 * Added to the holder in init; being a field initializer it is built before any constructor
	 * body runs.
	 */
	SurfaceHolder.Callback surfaceCallback = new VideoViewSurfaceCallback(this);

	/**
	 * Created once per view and reused for every player startMediaPlayer builds, so wiring a new
	 * player never needs new handler objects.
	 */
	private final AbsMediaPlayer.OnPreparedListener preparedHandler = new VideoViewPreparedListener(
			this);

	private final AbsMediaPlayer.OnVideoSizeChangedListener sizeChangedHandler = new VideoViewSizeChangedListener(
			this);

	private final AbsMediaPlayer.OnCompletionListener completionHandler = new VideoViewCompletionListener(
			this);

	private final AbsMediaPlayer.OnVideoStopListener stopHandler = new VideoViewStopListener(
			this);

	private final AbsMediaPlayer.OnVideoStartListener startHandler = new VideoViewStartListener(
			this);

	private final AbsMediaPlayer.OnErrorListener errorHandler = new VideoViewErrorListener(
			this);

	private final AbsMediaPlayer.OnInfoListener infoHandler = new VideoViewInfoListener(
			this);

	private final AbsMediaPlayer.OnVideoResumeListener resumeHandler = new VideoViewResumeListener(
			this);

	private final AbsMediaPlayer.OnVideoPauseListener pauseHandler = new VideoViewPauseListener(
			this);

	private final AbsMediaPlayer.OnBufferingUpdateListener bufferingHandler = new VideoViewBufferListener(
			this);

	private final AbsMediaPlayer.OnOmxlistener omxHandler = new VideoViewOmxListener(
			this);

	private final AbsMediaPlayer.OnUpdateSubtitlelistener subtitleHandler = new VideoViewSubtitleListener(
			this);

	private final AbsMediaPlayer.OnScreenShotListener screenShotHandler = new VideoViewScreenShotListener(
			this);

	/**
	 * Set by setIsAirPlay; makes showLoading a no-op and routes audio-track calls to the AirPlay
	 * server when no local player exists.
	 */
	boolean airPlay;
	ActionCallback airPlayStartListener;

	/**
	 * Carries the delayed hide message and the sync and message-2 codes; built as a field
	 * initializer, so it exists before init and before any timer call.
	 */
	final Handler handler = new VideoViewHandler(this);
}
