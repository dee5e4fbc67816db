/*
 * Forwards each subtitle update from the player to the video view's subtitle listener. There is no
 * null check, so that listener must be set before updates arrive.
 */
package renterix.me.player.widget.fastscroller;

import cn.pellador.player.AbsMediaPlayer;

final class VideoViewSubtitleListener
  implements AbsMediaPlayer.OnUpdateSubtitlelistener
{
  final VideoView videoView;

  VideoViewSubtitleListener(VideoView videoview)
  {
    this.videoView = videoview;
  }
  
  @Override
  public final void onUpdateSubtitle(AbsMediaPlayer paramAbsMediaPlayer, String paramString)
  {
    this.videoView.subtitleUpdateListener.onUpdateSubtitle(paramAbsMediaPlayer, paramString);
  }
}
