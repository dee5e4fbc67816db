/*
 * Passes a screenshot code to the video view's screenshot listener when one is set, and always
 * returns false to the player.
 */
package renterix.me.player.widget.fastscroller;

import cn.pellador.player.AbsMediaPlayer;

final class VideoViewScreenShotListener
  implements AbsMediaPlayer.OnScreenShotListener
{
  final VideoView videoView;

  VideoViewScreenShotListener(VideoView videoview)
  {
    this.videoView = videoview;
  }
  
  @Override
  public final boolean onScreenShot(int paramInt)
  {
    if (this.videoView.screenShotListener != null) {
      this.videoView.screenShotListener.onScreenShot(paramInt);
    }
    return false;
  }
}
