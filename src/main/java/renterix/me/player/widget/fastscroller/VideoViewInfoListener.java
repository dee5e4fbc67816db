/*
 * Reads and writes the video view's shared fields currentState, released, useDefault and
 * useConvert, and always returns true, so the player treats each info event as handled.
 */
package renterix.me.player.widget.fastscroller;

import android.media.MediaPlayer;
import cn.pellador.player.AbsMediaPlayer;
import renterix.me.player.util.AppLog;

/**
 * An OnInfoListener for the video view.
 * It passes play errors on to the error listener and shows or hides
 * the loading view while buffering.
 */
final class VideoViewInfoListener implements AbsMediaPlayer.OnInfoListener {
	final VideoView videoView;

	VideoViewInfoListener(VideoView corePlayerVidoeView) {
		videoView = corePlayerVidoeView;
	}

	@Override
	public boolean onInfo(AbsMediaPlayer mp, int what, int extra) {
		AppLog.info("CorePlayerVideoView", "onInfo" + what + extra);
		int state = -1;
		// The state passed on is 0 with useDefault alone, 2 with both useDefault and useConvert,
		// and -1 otherwise; for example, useDefault true and useConvert false gives 0.
		if (what == 901 && extra == 0) {
			// Set to -1 even when no listener is notified.
			videoView.currentState = -1;
			if (videoView.errorListener != null && !videoView.released) {
				if (videoView.useDefault && !videoView.useConvert) {
					state = 0;
				} else if (videoView.useDefault && videoView.useConvert) {
					state = 2;
				}
				AppLog.info("CorePlayerVideoView", "mCurrentState"
						+ videoView.currentState + " state " + state);
				videoView.errorListener.onError(mp, what, extra, state);
			}
		} else {
			if (videoView.mediaPlayer != null
					&& what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
				videoView.showLoading();
				// extra is shown as a percentage, so an extra of 35 shows 35%.
				videoView.loadingTopText.setText(extra + "%");
			} else if (videoView.mediaPlayer != null
					&& what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
				videoView.hideLoading();
			}
		}
		return true;
	}
}
