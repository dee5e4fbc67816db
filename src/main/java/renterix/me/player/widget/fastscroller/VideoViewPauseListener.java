/*
 * Handles a player pause. When the first code is 1, it shows the loading view, fills in the
 * current percentage and speed, and starts the handler's once-a-second refresh with message 2.
 * Every pause sets currentState to 3 and is forwarded to the view's pause listener.
 */
package renterix.me.player.widget.fastscroller;

import cn.pellador.player.AbsMediaPlayer;

import renterix.me.player.util.AppLog;
import renterix.me.player.util.MediaUtils;

final class VideoViewPauseListener
  implements AbsMediaPlayer.OnVideoPauseListener
{
  final VideoView videoView;

  VideoViewPauseListener(VideoView videoview)  { this.videoView = videoview; }

  @Override
  public final void onPause(AbsMediaPlayer paramAbsMediaPlayer, int paramInt1, int paramInt2)
  {
    AppLog.info("CorePlayerVideoView", "onPause" + paramInt1);
    if (paramInt1 == 1)
    {
      this.videoView.showLoading();
      int i = this.videoView.getPercentage();
      int j = this.videoView.getSpeed();
      AppLog.info("CorePlayerVideoView", "Percentage" + i + "speed" + j);
      this.videoView.loadingTopText.setText(i + "%");
      // A speed of -1 keeps the bottom text as it was.
      if (j != -1) {
        this.videoView.loadingBottomText.setText(MediaUtils.formatFileSize(j) + "/s");
      }
      this.videoView.handler.sendEmptyMessage(2);
    }
    this.videoView.currentState = 3;
    if (this.videoView.pauseListener != null) {
      this.videoView.pauseListener.onPause(paramAbsMediaPlayer, paramInt1, paramInt2);
    }
  }
}
