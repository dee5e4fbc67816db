/*
 * Shows the player's buffering percentage in the video view's top loading label; for example, 42
 * is shown as "42%".
 */
package renterix.me.player.widget.fastscroller;

import cn.pellador.player.AbsMediaPlayer;

import renterix.me.player.util.AppLog;

final class VideoViewBufferListener
  implements AbsMediaPlayer.OnBufferingUpdateListener
{
  final VideoView videoView;

  VideoViewBufferListener(VideoView videoview)
  {
    this.videoView = videoview;
  }
  
  @Override
  public final void onBufferUpdate(AbsMediaPlayer paramAbsMediaPlayer, int paramInt)
  {
    AppLog.info("CorePlayerVideoView", "onBufferUpdate" + paramInt);
    this.videoView.loadingTopText.setText(paramInt + "%");
  }
}
