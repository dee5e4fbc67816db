/*
 * Runs the video view's timed UI work on this handler's thread. Message 1 hides the controller.
 * Message 2 refreshes the loading percentage and speed every second until the percentage reaches
 * 100. Message 3 syncs the converted stream time every second with no stop condition here.
 */
package renterix.me.player.widget.fastscroller;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import renterix.me.player.util.AppLog;
import renterix.me.player.util.MediaUtils;

final class VideoViewHandler extends Handler {
	final VideoView videoView;

	VideoViewHandler(VideoView videoview)
	{
		this.videoView = videoview;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		default:
			return;
		case 2:
			// refresh the loading progress every second until it reaches 100%
			if(!videoView.released){
			int p = this.videoView.getPercentage();
			int speed = this.videoView.getSpeed();
			AppLog.info("CorePlayerVideoView", "p" + p + "speed" + speed);
			// A speed of -1 leaves the previous speed text unchanged.
			if (speed != -1) {
				videoView.loadingBottomText.setText(MediaUtils.formatFileSize(speed) + "/s");
			}
			videoView.loadingTopText.setText(p + "%");
			if(p == 100){
				// Removing pending message 2 ends the refresh loop before the loading view is
				// hidden.
				this.removeMessages(2);
				videoView.hideLoading();
			}else{
				if(!videoView.loadingLayout.isShown()){
					videoView.loadingLayout.setVisibility(View.VISIBLE);
				}
				sendEmptyMessageDelayed(2, 1000L);
			}
			}
			return;
		case 3:
			videoView.setConvertSyncTime();
			sendEmptyMessageDelayed(3, 1000L);
			return;
		case 1:
			this.videoView.cancelHideTimer();
			this.videoView.hideController();
			return;
		}
	}
}
