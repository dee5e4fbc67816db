/*
 * Once the player is prepared, sets state 5 and stores the video size. It resumes from
 * lastPosition when that is non-zero, and applies the display mode when both dimensions are known.
 * Finally it starts playback and notifies the view's prepared listener.
 */
package renterix.me.player.widget.fastscroller;

import cn.pellador.player.AbsMediaPlayer;

import renterix.me.player.util.AppLog;

final class VideoViewPreparedListener
  implements AbsMediaPlayer.OnPreparedListener
{
  final VideoView videoView;

  VideoViewPreparedListener(VideoView videoview)  { this.videoView = videoview; }
 
  @Override
  public final void onPrepared(AbsMediaPlayer paramAbsMediaPlayer)
  {
    AppLog.info("CorePlayerVideoView", "OnPreparedListener");
    this.videoView.currentState = 5;
    this.videoView.videoHeight = paramAbsMediaPlayer.getVideoHeight();
    this.videoView.videoWidth = paramAbsMediaPlayer.getVideoWidth();
    AppLog.info("CorePlayerVideoView", "mCurrentState" + this.videoView.currentState);
    long l = this.videoView.lastPosition;
    if (l != 0L) {
      if (this.videoView.useConvert)
      {
        // converted streams seek in whole seconds
        int i = (int)(l / 1000L);
        this.videoView.setConvertPrepareSeek(i);
        // For example, lastPosition 83500 ms gives 83 for the converter and a seek to 83000 ms.
        // Message 3 then starts the once-a-second time sync.
        int j = i * 1000;
        this.videoView.seekTo(j);
        this.videoView.handler.sendEmptyMessage(3);
      }
      else
      {
        this.videoView.seekTo(l);
        AppLog.warning("CorePlayerVideoView", "titme--" + l);
      }
    }
    if ((this.videoView.videoHeight != 0) && (this.videoView.videoWidth != 0)) {
      this.videoView.setDisplaySize(this.videoView.displayMode);
    }
    this.videoView.start();
    if (this.videoView.preparedListener != null) {
      this.videoView.preparedListener.onPrepared(paramAbsMediaPlayer);
    }
  }
}
