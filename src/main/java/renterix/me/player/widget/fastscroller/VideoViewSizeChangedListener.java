/*
 * When the video size changes, reads the new size from the player rather than from the callback
 * arguments and passes it to the converter. It reapplies the display mode if both dimensions are
 * non-zero, hides the loading view, and forwards the original arguments to the view's listener.
 */
package renterix.me.player.widget.fastscroller;

import cn.pellador.player.AbsMediaPlayer;

import renterix.me.player.util.AppLog;

final class VideoViewSizeChangedListener
  implements AbsMediaPlayer.OnVideoSizeChangedListener
{
  final VideoView videoView;

  VideoViewSizeChangedListener(VideoView videoview){ this.videoView = videoview; }
  
  @Override
  public final void onVideoSizeChangedListener(AbsMediaPlayer paramAbsMediaPlayer, int paramInt1, int paramInt2)
  {
	  videoView.videoHeight = paramAbsMediaPlayer.getVideoHeight();
	  videoView.videoWidth = paramAbsMediaPlayer.getVideoWidth();
    // The converter receives the size even when a dimension is zero.
    this.videoView.setConvertVideoSize(this.videoView.videoWidth, this.videoView.videoHeight);
    AppLog.info("CorePlayerVideoView", "onVideoSizeChangedListenerVideoHeight" + this.videoView.videoHeight + "VideoWidth" + this.videoView.videoWidth);
    if ((this.videoView.videoWidth != 0) && (this.videoView.videoHeight != 0)) {
      this.videoView.setDisplaySize(this.videoView.displayMode);
    }
    this.videoView.hideLoading();
    if (this.videoView.sizeChangedListener != null) {
      this.videoView.sizeChangedListener.onVideoSizeChangedListener(paramAbsMediaPlayer, paramInt1, paramInt2);
    }
  }
}
