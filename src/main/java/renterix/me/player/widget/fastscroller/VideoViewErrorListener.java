/*
 * Sets the video view's state to -1 on any player error. Unless the view was released, it passes
 * the error to the view's listener with a recovery code in place of the last argument. It always
 * returns true, marking the error as handled.
 */
package renterix.me.player.widget.fastscroller;

import cn.pellador.player.AbsMediaPlayer;

import renterix.me.player.util.AppLog;

final class VideoViewErrorListener
  implements AbsMediaPlayer.OnErrorListener
{
  final VideoView videoView;

  VideoViewErrorListener(VideoView videoview)
  {
    this.videoView = videoview;
  }
  
  @Override
  public final boolean onError(AbsMediaPlayer paramAbsMediaPlayer, int paramInt1, int paramInt2, int paramInt3)
  {
    int i = 0;
    this.videoView.currentState = -1;
    if ((this.videoView.errorListener != null) && (!this.videoView.released))
    {
      // The recovery code is 0 when useDefault is set without useConvert, and 2 when both are set.
      // Without useDefault, a first code of 2 gives 1 and also turns OMX off, a first code of 1
      // gives 2, and anything else gives -1.
      if ((!this.videoView.useDefault) || (this.videoView.useConvert)) {
        if ((this.videoView.useDefault) && (this.videoView.useConvert)) {
          i = 2;
        }
        else if ((!this.videoView.useDefault) && (paramInt1 == 2)) {
          this.videoView.useOmxCodec = false;
          i = 1;
        }
        else if ((!this.videoView.useDefault) && (paramInt1 == 1)) {
          i = 2;
        }
        else {
          i = -1;
        }
      }
      AppLog.info("CorePlayerVideoView", "mCurrentState" + this.videoView.currentState + " state "+ i);
      this.videoView.errorListener.onError(paramAbsMediaPlayer, paramInt1, paramInt2, i);
    }
    return true;
  }
}
