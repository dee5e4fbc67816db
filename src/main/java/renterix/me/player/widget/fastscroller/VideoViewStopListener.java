package renterix.me.player.widget.fastscroller;

import cn.pellador.player.AbsMediaPlayer;

final class VideoViewStopListener
  implements AbsMediaPlayer.OnVideoStopListener
{
  final VideoView videoView;

  VideoViewStopListener(VideoView videoview)
  {
    this.videoView = videoview;
  }
  
  @Override
  public final void onStop(AbsMediaPlayer paramAbsMediaPlayer)
  {
    // A stop of the current player in state 1 is reported as an error with codes 0, 0 and -1, and
    // the stop listener is not called. A released player's stop arrives later, maybe while its
    // successor prepares, and counts as a stop.
    if ((this.videoView.currentState == 1) && (paramAbsMediaPlayer == this.videoView.mediaPlayer))
    {
      if (this.videoView.errorListener != null) {
        this.videoView.errorListener.onError(paramAbsMediaPlayer, 0, 0, -1);
      }
    }
    else
    {
      if (this.videoView.stopListener != null) {
        this.videoView.stopListener.onStop(paramAbsMediaPlayer);
      }
      // onPlayerStopped fires only after the view is released.
      if ((this.videoView.airPlayStartListener != null) && (this.videoView.released)) {
        this.videoView.airPlayStartListener.onTrigger();
      }
    }
  }
}
