/*
 * Requests a playback URL by sending a GetPlayUrl command with an XML device profile through
 * streamSource.openCachedStream, then parses the XML reply into a PlaybackInfo. stopChannel sends
 * a StopChannel command the same way. The context must be an Activity, because the screen size is
 * read through a cast. update does nothing here.
 */
package renterix.me.player.api.impl;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import renterix.me.player.api.MetadataProvider;
import renterix.me.player.error.NetworkException;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.PlaybackInfo;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.IoUtils;
import renterix.me.player.util.NetworkUtils;
import renterix.me.player.util.ScreenUtil;

public class PlayUrlApi extends ApiBase implements MetadataProvider {

	private static final String TAG = PlayUrlApi.class.getSimpleName();

	public PlayUrlApi(Context context) {
		super(context);

		streamSource = new StreamApiImpl();
	}

	@Override
	public final void update(NetworkShare share) {
	}

	/**
	 * Returns null for a null file name, a missing network, a null stream, or a failed response
	 * status. Parse and I/O errors are logged, and whatever was filled in so far is returned.
	 */
	@Override
	public final PlaybackInfo getPlayUrl(String fileName, String quality) {
		if (fileName == null) {
			return null;
		}

		PlaybackInfo playbackInfo = null;
		InputStream inputStream = null;
		try {
			NetworkUtils.requireNetwork(context);
			StringBuffer profile = new StringBuffer();
			profile.append("<profile>");
			profile.append("<device>");
			profile.append("<name>");
			profile.append("iphone5s");
			profile.append("</name>");
			profile.append("<version>");
			profile.append("ios7");
			profile.append("</version>");
			profile.append("<resolution>");
			// Resolution is the screen's width by height, for example 1080x1920. A non-Activity
			// context throws ClassCastException here.
			int width = ScreenUtil.getScreenWidth((Activity) context);
			int height = ScreenUtil.getScreenHeight((Activity) context);
			profile.append(width + "x" + height);
			profile.append("</resolution>");
			profile.append("</device>");
			profile.append("<playcore>");
			profile.append("<version>1007</version>");
			profile.append("<capability>");
			profile.append("<dvd>no</dvd>");
			profile.append("<bluray>yes</bluray>");
			int maxBitrate = 0;
			// Only the quality value original raises the cap, to 100000 kbps. Every other value,
			// null included, gets 20000 kbps.
			if ("original".equals(quality)) {
				maxBitrate = 100 * 1000;// 100M
			} else {
				maxBitrate = 20 * 1000;// 20M
			}
			profile.append("<max_bitrate_kbps>");
			profile.append(maxBitrate);
			profile.append("</max_bitrate_kbps>");
			profile.append("</capability>");
			profile.append("</playcore>");
			profile.append("<usersetting>");
			profile.append("<output>");
			profile.append("<quality>");
			profile.append(quality);
			profile.append("</quality>");
			profile.append("<protocol>passthrough</protocol>");
			profile.append("</output>");
			profile.append("</usersetting>");
			profile.append("</profile>");
			StringBuffer sb = new StringBuffer();
			// The file name is URL-encoded as UTF-8, and the device model with Uri.encode, before
			// both go into the query string.
			String encodestr = URLEncoder.encode(fileName, "UTF-8");
			sb.append("command=GetPlayUrl&file=").append(encodestr)
					.append("&profile=").append(profile)
					.append("&mode=vod&devicename=")
					.append(Uri.encode(Build.MODEL));
			inputStream = streamSource
					.openCachedStream(sb.toString());
			if (inputStream == null) {
				return null;
			}
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(inputStream, "UTF-8");
			playbackInfo = null;
			int evtType = xmlPullParser.getEventType();
			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG: {
					String tag = xmlPullParser.getName();
					if ("response".equals(tag)) {
						// Status is read by position as the second attribute of response, not by
						// name. A failed status returns the current value at once, which is null
						// unless an earlier response tag created a PlaybackInfo.
						String status = xmlPullParser.getAttributeValue(1);
						if ("failed".equals(status)) {
							//offline device
							return playbackInfo;
						}
						playbackInfo = new PlaybackInfo();
					} else if ("playurl".equals(tag)) {
						playbackInfo.setTitle(xmlPullParser.nextText());
					} else if ("channelname".equals(tag)) {
						playbackInfo.setPath(xmlPullParser.nextText());
					} else if ("start_position".equals(tag)) {
						// The start position arrives in seconds and is stored in milliseconds, so
						// 90 becomes 90000.
						playbackInfo.setPosition(Long.parseLong(xmlPullParser
								.nextText()) * 1000);
					} else if ("outer".equals(tag)) {
						playbackInfo.setStarred(Boolean.parseBoolean(xmlPullParser
								.nextText()));
					} else if ("value".equals(tag)) {
						playbackInfo.setThumbPath(xmlPullParser.nextText());
					} else if ("fullmatch".equals(tag)) {
						playbackInfo.setWatched(Boolean.parseBoolean(xmlPullParser
								.nextText()));
					} else if ("current_audio".equals(tag)) {
						playbackInfo.setPlayUrl(xmlPullParser.nextText());
					}
					break;
				}
				case XmlPullParser.END_TAG:
					break;
				}
				evtType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NetworkException e) {
			e.printStackTrace();
		} finally {
			// Runs on every exit path, including the early returns inside the try.
			IoUtils.closeQuietly(inputStream);
		}
		if (playbackInfo != null) {
			AppLog.info(TAG, "url" + playbackInfo.getTitle());
		}
		return playbackInfo;
	}

	/**
	 * The command's reply is not read: the stream is opened only to send the request and is closed
	 * at once. A missing network is logged and ignored.
	 */
	@Override
	public final void stopChannel() {
		try {
			NetworkUtils.requireNetwork(context);
			IoUtils.closeQuietly(streamSource.openCachedStream("command=StopChannel"));
		} catch (NetworkException e) {
			e.printStackTrace();
		}
	}

}
