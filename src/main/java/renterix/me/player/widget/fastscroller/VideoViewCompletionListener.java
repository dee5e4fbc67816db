/*
 * On playback completion, cancels the controller hide timer, hides the controller and notifies the
 * video view's completion listener. currentState becomes 4 only when such a listener is set.
 */
package renterix.me.player.widget.fastscroller;

import cn.pellador.player.AbsMediaPlayer;

final class VideoViewCompletionListener
  implements AbsMediaPlayer.OnCompletionListener
{
  final VideoView videoView;

  VideoViewCompletionListener(VideoView videoview)
  {
    this.videoView = videoview;
  }
  
  @Override
  public final void onCompletion(AbsMediaPlayer mp)
  {
    this.videoView.cancelHideTimer();
    this.videoView.hideController();
    if (this.videoView.completionListener != null)
    {
      this.videoView.completionListener.onCompletion(mp);
      this.videoView.currentState = 4;
    }
  }
}
