/*
 * Drives one playback screen: it holds the video view, subtitle label and icon, the URL with
 * referer and cookie, and per-item subtitle, audio and decode choices. init must run first; it
 * stores the views and obtains the three managers that carry favourite, progress, thumbnail,
 * metadata and player-command requests. Replies arrive in this package's Callback classes, which
 * write straight into package-private fields. A decode change stops and releases the view, then
 * reopens the same URL from its start position.
 */
package renterix.me.player.api.controller;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pellador.player.CorePlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jsonrpc.api.call.model.VidOnMeMode;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.callback.ArtworkCallback;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ImageCallback;
import renterix.me.player.api.callback.MetaDataCallback;
import renterix.me.player.api.callback.PlaybackCallback;
import renterix.me.player.manager.FileManagerThread;
import renterix.me.player.manager.NetMediaManagerThread;
import renterix.me.player.manager.PlayManagerThread;
import renterix.me.player.model.Artwork;
import renterix.me.player.model.ItemInfo;
import renterix.me.player.model.PlaybackInfo;
import renterix.me.player.model.ScanStatus;
import renterix.me.player.model.VideoFile;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.IoUtils;
import renterix.me.player.util.Md5Util;
import renterix.me.player.util.MediaUtils;
import renterix.me.player.util.ThumbnailCache;
import renterix.me.player.view.activity.FragmentDialogActivity;
import renterix.me.player.widget.fastscroller.VideoView;

public final class VideoPlayerController extends BaseController {
	public static String TAG = "VideoPlayerController";

	private Map<String, List<ScanStatus>> subtitleMap;

	private String videoUrl;

	/**
	 * Package-private so SubtitleListCallback and SubtitleSelectRunnable can query and select
	 * tracks directly; null until init.
	 */
	VideoView videoView;

	// 是否开启字幕
	private boolean subtitleEnabled;

	// 保存选择的字幕路径
	private String subPath;

	private TextView subtitleLabel;

	private ImageView subtitleIcon;

	/**
	 * Set true by setPlayState flags 1 and 2, false by flag 0. applyPlayerState with any state but
	 * 1 toasts and clears it; onPlayerError toasts only for state 0 but always clears it.
	 */
	private boolean paused = false;

	// 解码模式
	private int decodeMode = 0;

	private String mediaTitle;
	private String referer;
	private String cookie;
	private String audioStream;
	private String subtitleName;
	private int audioIndex = -1;

	/**
	 * Read by SubtitleSelectRunnable and passed to videoView.getSubtitleIndex; selectSubtitle
	 * overwrites it with the chosen index, and -1 means none yet.
	 */
	int subtitleIndex = -1;
	/**
	 * Built at construction, so it posts to the Looper of the thread that created the controller;
	 * only scheduleSubtitleSelect uses it.
	 */
	private Handler handler2 = new Handler();

	/**
	 * Paths of favourite items. CollectListCallback replaces the whole list, possibly with null;
	 * the add and remove callbacks edit it in place; updateCollectButton only reads it.
	 */
	List<String> favoritePaths = new ArrayList<String>();

	private String mediaKey;

	private boolean settingsPending = false;

	private int mediaType;

	private PlayerControl listener;

	private float volume = 0;

	private PlaybackCallback metaDataApi;

	/**
	 * Carries the favourite requests getItem, addMark, removeMark and listNames; package-private
	 * so the Collect callbacks can send follow-ups through it.
	 */
	MetaDataCallback subtitleApi;

	/**
	 * Carries saved progress, thumbnails, file flags, the mediaKey commands and the subtitle
	 * folder map.
	 */
	private ImageCallback progressApi;

	/**
	 * Set by toggleCollect; the add and remove callbacks read it when the reply arrives, so a
	 * second toggle in between changes the path they record.
	 */
	String currentPath = null;

	// 以指定的解码方式从当前位置重新载入视频
	private void reloadVideo(int decode) {
		if (videoView != null) {
			// Position is taken before stopPlayback and release so the reopened stream resumes
			// from the same point.
			long lastime = videoView.getStartPosition();
			videoView.showLoading();
			subtitleLabel.setText(null);
			subtitleLabel.setVisibility(View.GONE);
			subtitleIcon.setImageBitmap(null);
			subtitleIcon.setVisibility(View.GONE);
			videoView.setVisibility(View.GONE);
			videoView.stopPlayback();
			videoView.release();
			videoView.setVideoDecode(decode);
			videoView.setVideoPath(activity, videoUrl, lastime, referer,
					cookie, true);
			videoView.setVisibility(View.VISIBLE);
			AppLog.info(TAG, "lastime--" + lastime);
		}
	}

	public final void loadSubtitles() {
		// Requests the favourite path list; CollectListCallback stores the reply in favoritePaths,
		// and a null reply leaves it null, which the readers of that list check for.
		this.subtitleApi.listNames(new CollectListCallback(this));
	}

	public static void releaseStatic() {
	}

	/**
	 * Clears per-item subtitle and audio choices and hides the subtitle views; subtitleEnabled,
	 * decodeMode and favoritePaths are kept.
	 */
	public final void reset() {
		subtitleMap = null;
		subtitleName = null;
		audioStream = null;
		subPath = null;

		subtitleIndex = -1;
		audioIndex = -1;
		subtitleLabel.setText(null);
		subtitleLabel.setVisibility(View.GONE);
		subtitleIcon.setImageBitmap(null);
		subtitleIcon.setVisibility(View.GONE);
	}

	public final ArtworkCallback getMetaDataHolder() {
		return this.metaDataApi;
	}

	public final float getVolume() {
		return volume;
	}

	public final String getSubPath() {
		return this.subPath;
	}

	/**
	 * Writes the bitmap as a quality-100 JPEG under a random name in the /tmp cache folder and
	 * returns that path; a folder IOException returns null.
	 */
	public final String saveThumbnail(Bitmap bitmap) {
		File dir;
		try {
			dir = ThumbnailCache.getOrCreateCacheDir("/tmp", true);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		deleteScreenshot();
		File file = new File(dir, UUID.randomUUID().toString() + ".jpg");
		// The path is stored before writing; a FileNotFoundException is only printed and the same
		// path is still returned.
		tempImagePath = file.getAbsolutePath();
		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(stream);
		}
		return tempImagePath;
	}

	public final void setVolume(float volume) {
		this.volume = volume;
	}

	public final void setDecodeMode(int decodeModes) {
		this.decodeMode = decodeModes;
	}

	public final void selectAudioStream(int audioIndex, String audioStream) {
		this.audioIndex = audioIndex;
		this.audioStream = audioStream;
	}

	/**
	 * Saved under "decode" in "renterix.me.pre"; state 3 is stored as 2 and others as given, so
	 * setPlayState(1) stores 1.
	 */
	private void saveDecodeMode(int state) {
		SharedPreferences prefs = activity.getSharedPreferences(
				"renterix.me.pre", 0);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("decode", state == 3 ? 2 : state);
		edit.commit();
	}

	public final void updateCollectButton(int mediaType, String localPath,
										  String remotePath, ImageButton v) {
		String path = null;
		if (mediaType == 1) {
			path = localPath;
			if (localPath.startsWith("smb://")
					|| localPath.startsWith("ftp://")) {
				Uri uri = Uri.parse(localPath);
				path = uri.getPath();
			}
		} else if (mediaType == 2 || mediaType == 3 || mediaType == 4
				|| mediaType == 6 || mediaType == 5)// 远程
		{
			path = remotePath;
		}
		// A null or empty list shows the plain icon without a lookup; a null button makes every
		// branch a no-op.
		if (favoritePaths == null || favoritePaths.size() == 0) {
			if (v != null) {
				v.setImageResource(R.drawable.btn_video_collect);
			}
		} else {
			if (favoritePaths.contains(path)) {
				if (v != null) {
					v.setImageResource(R.drawable.btn_action_bar_collected);
				}
			} else {
				if (v != null) {
					v.setImageResource(R.drawable.btn_video_collect);
				}
			}
		}

	}

	/**
	 * Must run before any method using views or managers; the managers are obtained with
	 * this.activity after super.init, and each gets this controller as its callback.
	 */
	public final void init(Activity activity, Handler handler, String videoUrl,
			VideoView videoView, TextView subtitleLabel,
			ImageView subtitleIcon, String referer, String cookie,
			String mediaTitle) {
		super.init(activity, handler);
		this.metaDataApi = PlayManagerThread
				.obtainPlayManager(this.activity, this);
		this.progressApi = FileManagerThread.attach(this.activity, this);
		this.subtitleApi = NetMediaManagerThread
				.getNetMediaManager(this.activity, this);
		this.videoUrl = videoUrl;
		this.videoView = videoView;
		this.subtitleLabel = subtitleLabel;
		this.subtitleIcon = subtitleIcon;
		this.referer = referer;
		this.cookie = cookie;
		this.mediaTitle = mediaTitle;
	}

	/**
	 * Styles the label from saved preferences: MediaUtils indexes for typeface, style and colour,
	 * a size defaulting to 22 sp, and a bottom margin; an index outside those arrays throws.
	 */
	public final void applySubtitleStyle(TextView subtitleLabel) {
		SharedPreferences sp = activity.getSharedPreferences(
				"renterix.me.pre", 0);
		// 1 字体
		int font = sp.getInt("subtitle.typeface", 0);
		// 2 ，样式
		int slant = sp.getInt("subtitle.font", 0);
		// 设置字幕字体和样式
		subtitleLabel.setTypeface(MediaUtils.fontTypefaces[font],
				MediaUtils.fontStyleIndexes[slant]);
		// Slant 1 adds fake bold, 2 a skew, 3 both; any other value resets both, so an earlier
		// call's style does not stay on the label.
		if (slant == 1) {
			subtitleLabel.getPaint().setFakeBoldText(true);
		} else if (slant == 2) {
			subtitleLabel.getPaint().setTextSkewX(-0.5f);
		} else if (slant == 3) {
			subtitleLabel.getPaint().setTextSkewX(-0.5f);
			subtitleLabel.getPaint().setFakeBoldText(true);
		} else {
			subtitleLabel.getPaint().setTextSkewX(0);
			subtitleLabel.getPaint().setFakeBoldText(false);
		}
		// 3,大小
		int size = sp.getInt("subtitle.font.size", 22);
		AppLog.info("coreplayer", "size" + size);
		subtitleLabel.setTextSize(size);
		// 4,颜色
		int color = sp.getInt("subtitle.color", 0);
		subtitleLabel.setTextColor(MediaUtils.subtitleColors[color]);

		// 调整字幕的位置
		int subBottom = sp.getInt("subtitle.location", 0);

		// 显示字幕，调整字幕的位置
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

		// The label is centred and pinned to the parent bottom, so the margin lifts it; a stored
		// 40 places it 40 px above the bottom.
		params.bottomMargin = subBottom;

		AppLog.info("coreplayer", "location" + subBottom);

		subtitleLabel.setLayoutParams(params);
	}

	private String tempImagePath;

	public final void uploadThumbnail(String backdropURL, int lastime, int mediaType) {
		Artwork ar = null;
		AppLog.info(TAG, "time" + lastime + "totaltime" + mediaType);
		ar = new Artwork("local_video", backdropURL, lastime, mediaType);

		ExecutorService executor = Executors.newSingleThreadExecutor();
		new ThumbnailTask(this, activity, ar).executeOnExecutor(executor);
		executor.shutdown();
	}

	public final void toggleCollect(String type, int mediaType, String url,
			String mid, String title, String backdropURL, ImageButton v) {
		// Callbacks are attached first so the getItem reply reaches this controller even after a
		// settings page detached it.
		attachCallbacks();
		String mid2 = null;
		String source;
		if (mediaType == 1) {
			if (url.startsWith("smb://") || url.startsWith("ftp://")) {
				Uri uri = Uri.parse(url);
				this.currentPath = uri.getPath();
				mid2 = url.startsWith("smb://") ? "smb" : "ftp";
			} else {
				mid2 = "upnp";
				this.currentPath = url;
			}
			source = url;
		} else if (mediaType == 2 || mediaType == 3 || mediaType == 4
				|| mediaType == 6 || mediaType == 5)// 远程
		{
			mid2 = "RenteRixMe";
			source = type == null ? VidonmeApplication.getInstance()
					.getCurrentServer().getId().toString() : type;
			this.currentPath = mid;
		} else {
			source = null;
			this.currentPath = null;
		}
		if (currentPath == null) {
			Toast.makeText(activity, R.string.ambiguity_tip, Toast.LENGTH_SHORT)
					.show();
		} else {
			// The VideoFile takes the mediaType field set by setMediaType, not the mediaType
			// parameter.
			VideoFile info = new VideoFile(title, source, backdropURL, mid2,
					this.mediaType, currentPath);
			// 检测该电影是否收藏过
			subtitleApi.getItem(new CollectToggleCallback(
					this, v, info), currentPath);
		}
	}

	public final void saveProgress(String path, long lastime, int stream) {
		subPath = TextUtils.isEmpty(subPath) ? null : subPath;
		AppLog.info(TAG, "save--subPath" + subPath + "save--subname"
				+ subtitleName + "save--lastTime" + lastime);
		// 统一保存数据
		ItemInfo stream2 = new ItemInfo(stream, path, subPath, subtitleName,
				audioStream, subtitleEnabled, lastime,
				videoView.getSubTitleDelay());
		// Everything goes in one ItemInfo, including subtitleEnabled and the view's current
		// subtitle delay, so videoView must be non-null; the plain Callback ignores the reply.
		progressApi.upsertItem(new Callback<Boolean>(), path, stream2);
	}

	/**
	 * Targets the chosen ResolveInfo's activity, attaching the image as a file Uri when given. In
	 * share_content each "|" becomes the app name and each "*" the content: "Watch * on |" with
	 * "Movie" reads "Watch Movie on " plus the app name.
	 */
	public final void shareImage(String uri, String content, ResolveInfo ri) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		ActivityInfo ai = ri.activityInfo;
		ComponentName component = new ComponentName(ai.applicationInfo.packageName, ai.name);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		intent.setComponent(component);
		if (uri != null) {
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(uri)));
		}
		String shareContent = activity.getResources().getString(R.string.share_content);
		if (shareContent != null) {
			String tName = activity.getResources().getString(R.string.app_name);
			if (tName != null) {
				// replace copies the app name and content literally, including "$" or "\".
				shareContent = shareContent.replace("|", tName);
			}
			if (content != null) {
				shareContent = shareContent.replace("*", content);
			}
			intent.putExtra(android.content.Intent.EXTRA_TEXT, shareContent);
		}
		activity.startActivity(intent);
	}

	public final void setSubtitleMap(Map<String, List<ScanStatus>> subtitleMap) {
		this.subtitleMap = subtitleMap;
	}

	public final void fetchProgress(Callback<ItemInfo> apiCallback, String path) {
		progressApi.getItemInfo(apiCallback, path);
	}

	public final void fetchThumbnail(Callback<Bitmap> apiCallback, String path,
			int mediaType, String url) {
		progressApi.getThumbnail(apiCallback, path, mediaType, url);
	}

	public final void setRemoteFlag(Callback<Boolean> apiCallback,
			String localPath, int mediaType, boolean isRemote) {
		progressApi.saveFile(apiCallback, localPath, mediaType, isRemote);
	}

	public final void fetchMetaDetails(Callback<PlaybackInfo> apiCallback, String tag,
			String id) {
		metaDataApi.getRecord(apiCallback, tag, id);
	}

	/**
	 * Only sends "pause" or "play" keyed by mediaKey; the paused field is not changed.
	 */
	public final void setPaused(boolean paused) {
		progressApi.copyFile(new Callback<Boolean>(),
				mediaKey, (paused ? "pause" : "play"));
	}

	public final void setListener(PlayerControl listener) {
		this.listener = listener;
	}

	/**
	 * Copies the poster cached under the MD5 of the URL to a new temp JPEG via saveThumbnail and
	 * returns that path; a null URL, folder error or any decode error, OutOfMemoryError included,
	 * returns null.
	 */
	public final String loadPoster(String url) {
		try {
			File dir = ThumbnailCache.getOrCreateCacheDir("/poster_cache", true);
			if(url==null){
				return null;
			}
			String fileName = Md5Util.md5(url);
			String absolutePath2 = dir.getAbsolutePath() + "/" + fileName;
			try {
				Bitmap bitmap2 = BitmapFactory.decodeFile(absolutePath2);
				return saveThumbnail(bitmap2);
			} catch (OutOfMemoryError e) {
			} catch (Exception e) {
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public final void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public final void selectSubtitle(int subtitleIndex, String subtitleName) {
		this.subtitleIndex = subtitleIndex;
		this.subtitleName = subtitleName;
	}

	@Override
	public void handleError(Exception e) {
	}

	public final void fetchMetaData(Callback<VidOnMeMode.MetaData> apiCallback,
			String path) {
		metaDataApi.getMetaData(apiCallback, path);
	}

	public final void setSettingsPending(boolean settingsPending) {
		this.settingsPending = settingsPending;
	}

	/**
	 * Like saveThumbnail, but the video view writes the current frame to the new path itself; the
	 * previous temp image is deleted first and nothing is returned.
	 */
	public final void captureScreenshot() {
		File dir;
		try {
			dir = ThumbnailCache.getOrCreateCacheDir("/tmp", true);
			if (null == dir)
				return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		deleteScreenshot();
		String fileName = UUID.randomUUID().toString() + ".jpg";
		tempImagePath = dir.getAbsolutePath() + "/" + fileName;
		videoView.getCurrentFrame(tempImagePath);
	}

	public final void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public final void setSubtitleEnabled(boolean subtitleEnabled) {
		this.subtitleEnabled = subtitleEnabled;
	}

	public final void setPlayState(int flag) {
		switch (flag) {
		case 0:
			this.paused = false;
			reloadVideo(0);
			saveDecodeMode(flag);
			break;
		case 1:
			if (decodeMode == 1) {
				if (videoUrl != null && !videoUrl.startsWith("http://")) {
					Toast.makeText(activity, R.string.soft_decode_resume,
							Toast.LENGTH_SHORT).show();

					break;
				}
			}
			// Flags 1 and 2 set paused, so a later applyPlayerState or onPlayerError can show its
			// decode toast.
			this.paused = true;
			reloadVideo(1);
			saveDecodeMode(flag);
			break;
		case 2:
			this.paused = true;
			reloadVideo(2);
			saveDecodeMode(flag);
			break;
		}
	}

	public final String getScreenshotPath() {
		return this.tempImagePath;
	}

	/**
	 * Reloads from the current position with a decode picked from state: 0 gives 2, or 0 for an
	 * m3u8 URL; 2 gives 1 for m3u8 when ntGetHwCodecLevel() is below 2, else 0; 1 gives 3; other
	 * states reload without setting one.
	 */
	public final void applyPlayerState(int state) {

		if (paused) {
			if (state != 1) {
				int message = state == 2 ? R.string.notice_try_soft_decode
						: R.string.soft_decode_resume;
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				this.paused = false;
			}
		}

		if (videoView != null) {
			AppLog.info(TAG, "state " + state);
			long lastime = videoView.getStartPosition();

			videoView.showLoading();
			subtitleLabel.setText(null);
			subtitleLabel.setVisibility(View.GONE);
			subtitleIcon.setImageBitmap(null);
			subtitleIcon.setVisibility(View.GONE);

			videoView.setVisibility(View.GONE);
			videoView.stopPlayback();
			videoView.release();

			if (state == 0) {
				if (!MediaUtils.isM3u8File(videoUrl)) {
					videoView.setVideoDecode(2);
				} else {
					videoView.setVideoDecode(0);
				}
			} else if (state == 2) {
				if (MediaUtils.isM3u8File(videoUrl)
						&& CorePlayer.ntGetHwCodecLevel() < 2) {
					videoView.setVideoDecode(1);
					AppLog.info(TAG, "HW m3u8");
				} else {
					videoView.setVideoDecode(0);
				}
			} else if (state == 1) {
				videoView.setVideoDecode(3);
			}

			videoView.setVideoPath(activity, videoUrl, lastime, referer,
					cookie, true);
			videoView.setVisibility(View.VISIBLE);
		}
	}

	public final void setMediaTitle(String mediaTitle2) {
		this.mediaTitle = mediaTitle2;
	}

	public final void deleteScreenshot() {
		if (tempImagePath != null) {
			File file = new File(tempImagePath);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	public final void onPlayerError(int state) {
		if (state == 0 && paused) {
			Toast.makeText(activity, R.string.notice_try_soft_decode,
					Toast.LENGTH_SHORT).show();
		}
		this.paused = false;
	}

	public final void setAudioStream(String stream) {
		this.audioStream = stream;
	}

	public final String getCookie() {
		return cookie;
	}

	public final void setSubtitleName(String subtitleName) {
		this.subtitleName = subtitleName;
	}

	/**
	 * Asks for the subtitle folder map keyed by mediaKey; SubtitleListCallback stores it and may
	 * pick a subtitle file when the view has none.
	 */
	public final void loadSubtitleTracks() {
		progressApi.getFolderMap(new SubtitleListCallback(this),
				mediaKey);
	}

	public final void setMediaKey(String mediaKey) {
		this.mediaKey = mediaKey;
	}

	/**
	 * The vidonme settings page (request code 1) opens only when decodeMode is 2 or more and
	 * nothing is pending; otherwise the general page opens with code 2, so results are told apart
	 * by code.
	 */
	public final void openSettings() {
		if (decodeMode >= 2 && !settingsPending) {
			Intent intent = new Intent(activity, FragmentDialogActivity.class);
			intent.setAction("action.video.vidonme.setting");
			activity.startActivityForResult(intent, 1);
		} else {
			Intent intent = new Intent(activity, FragmentDialogActivity.class);
			intent.setAction("action.video.setting");
			activity.startActivityForResult(intent, 2);
		}
	}

	/**
	 * The settings string travels on the same copyFile channel as setPaused, keyed by mediaKey.
	 */
	public final void setSettingValue(String settings) {
		AppLog.info(TAG, "value" + settings);
		progressApi.copyFile(new Callback<Boolean>(), this.mediaKey, settings);
	}

	/**
	 * Picks a subtitle in order: disabled hides the views; then a saved subPath the view accepts;
	 * then a track named subtitleName; then a track whose name without extension equals subtitle;
	 * then track 0. With no tracks, subtitles are switched off and hidden.
	 */
	public final void showSubtitle(String subtitle) {
		if (!this.subtitleEnabled) {
			hideSubtitleView();
		} else if (subPath != null && this.videoView.selectSubtitleFile(subPath)) {
			// The track index is read and applied 500 ms later by SubtitleSelectRunnable.
			scheduleSubtitleSelect();
			return;
		} else if (this.videoView != null) {
			// The loop bound comes from getSubtitleCount.
			int subCount = this.videoView.getSubtitleCount();
			if (subtitleName != null) {
				for (int i = 0; i < subCount; i++) {
					String name = this.videoView.getSubtitleName(i);
					if (subtitleName.equals(name)) {
						this.videoView.setSubtitle(i);
						this.selectSubtitle(i, name);
						showSubtitleView();
						return;
					}
				}
			}
			if (subtitle != null) {
				for (int i = 0; i < subCount; i++) {
					String str = this.videoView.getSubtitleName(i);
					// The extension is cut at the last dot, so "movie.en.srt" compares as
					// "movie.en"; names with no dot or a dot only at the start are skipped.
					int n = str.lastIndexOf(".");
					if (n > 0) {
						str = str.substring(0, n);
						if (subtitle.equals(str)) {
							this.videoView.setSubtitle(i);
							this.selectSubtitle(i, str);
							showSubtitleView();
							return;
						}
					}
				}
			}
			if (subCount > 0) {
				this.videoView.setSubtitle(0);
				this.selectSubtitle(0, this.videoView.getSubtitleName(0));

				showSubtitleView();
			} else {
				// Turning the flag off here means a later saveProgress stores subtitles as
				// disabled.
				this.subtitleEnabled = false;
				hideSubtitleView();
			}
		}
		AppLog.info("show", "show" + subtitleEnabled);
	}

	public final boolean isSettingsPending() {
		return settingsPending;
	}

	public final PlayerControl getListener() {
		return listener;
	}

	public final void setSubPath(String subPath) {
		this.subPath = subPath;
	}

	public final String getMediaTitle() {
		return mediaTitle;
	}

	public final String getVideoUrl() {
		return videoUrl;
	}

	public final int getDecodeMode() {
		return decodeMode;
	}

	public final int getMediaType() {
		return mediaType;
	}

	public final String getAudioStream() {
		return audioStream;
	}

	public final boolean isSubtitleEnabled() {
		return subtitleEnabled;
	}

	public final int getSubtitleIndex() {
		return subtitleIndex;
	}

	public final String getMediaKey() {
		return mediaKey;
	}

	public final void loadMetaData() {
		metaDataApi.testConnection(new Callback<Boolean>());
	}

	/**
	 * Registers this controller with the three managers again; the settings pages detach the shared
	 * managers, and results reach only an attached controller.
	 */
	public final void attachCallbacks() {
		this.metaDataApi.setCallback(this);
		this.progressApi.setCallback(this);
		this.subtitleApi.setCallback(this);
	}

	public final void detachCallbacks() {
		if (this.metaDataApi != null) {
			this.metaDataApi.setCallback(null);
		}
		if(this.progressApi!=null){
			this.progressApi.setCallback(null);
		}
		if (this.subtitleApi != null) {
			this.subtitleApi.setCallback(null);
		}
	}

	/**
	 * Restores the saved track key "index:name": "1:English" matches only track 1 named English,
	 * which is then set and recorded; no match changes nothing. Without a saved key, track 0 is
	 * recorded but not set on the view.
	 */
	public final void selectDefaultAudio() {
		if (audioStream != null) {
			// The loop bound is videoView.getAudioTrackCount().
			int audioSize = videoView.getAudioTrackCount();
			for (int i = 0; i < audioSize; i++) {
				String audioStream = videoView.getAudioTrackName(i);
				if (this.audioStream.equals(i + ":" + audioStream)) {
					videoView.setAudiaStream(i);
					this.selectAudioStream(i, i + ":" + audioStream);

					break;
				}
			}
		} else {
			int audioSize = videoView.getAudioTrackCount();
			if (audioSize > 0) {
				this.selectAudioStream(0, 0 + ":"
						+ this.videoView.getAudioTrackName(0));
			}
		}
	}

	public final void scheduleSubtitleSelect() {
		handler2.postDelayed(new SubtitleSelectRunnable(this), 500);
	}

	public final void showSubtitleView() {
		videoView.setSubtitleVisible(true);
		subtitleIcon.setVisibility(View.VISIBLE);
		subtitleLabel.setVisibility(View.VISIBLE);
	}

	public final void hideSubtitleView() {
		videoView.setSubtitleVisible(false);
		subtitleIcon.setVisibility(View.GONE);
		subtitleLabel.setVisibility(View.GONE);
	}

	public final Map<String, List<ScanStatus>> getSubtitleMap() {
		return subtitleMap;
	}
}
