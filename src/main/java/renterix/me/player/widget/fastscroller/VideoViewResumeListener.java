package renterix.me.player.widget.fastscroller;

import cn.pellador.player.AbsMediaPlayer;

/**
 * An OnVideoResumeListener that hides the loading view when playback
 * resumes and forwards the event to the video view's resume listener.
 */
final class VideoViewResumeListener implements
		AbsMediaPlayer.OnVideoResumeListener {
	final VideoView videoView;

	VideoViewResumeListener(VideoView corePlayerVidoeView) {
		videoView = corePlayerVidoeView;
	}

	@Override
	public void onResume(AbsMediaPlayer mp) {
		// Drops any pending message 2 before hiding the loading view.
		videoView.handler.removeMessages(2);
		videoView.hideLoading();
		// currentState becomes 2 only when the player reports it is playing.
		if (videoView.isPlaying()) {
			videoView.currentState = 2;
		}
		if (videoView.resumeListener != null) {
			videoView.resumeListener.onResume(mp);
		}
	}
}
