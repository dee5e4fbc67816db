/*
 * Handles the player's start callback in one of two ways. In convert mode the callback carries the
 * converted stream URL. An empty URL shows an error toast, turns off convert, default and OMX,
 * releases the converter, and starts the player again from lastPosition. A non-empty URL is stored
 * as convertUri before the player starts from lastPosition. Outside convert mode, the state
 * becomes 2, the size is read and the loading view hides. The display mode is applied when the
 * size is known, and the view's start listener is told.
 */
package renterix.me.player.widget.fastscroller;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import cn.pellador.player.AbsMediaPlayer;

import renterix.me.player.R;
import renterix.me.player.util.AppLog;

final class VideoViewStartListener
  implements AbsMediaPlayer.OnVideoStartListener
{
  final VideoView videoView;

  VideoViewStartListener(VideoView videoview)
  {
    this.videoView = videoview;
  }
  
  @Override
  public final void onStart(AbsMediaPlayer paramAbsMediaPlayer, String videoUrl)
  {
    if (this.videoView.useConvert)
    {
      if (TextUtils.isEmpty(videoUrl))
      {
        Toast.makeText(this.videoView.activity, R.string.convert_error, Toast.LENGTH_SHORT).show();
        this.videoView.useOmxCodec = false;
        this.videoView.useConvert = false;
        this.videoView.useDefault = false;
        this.videoView.releaseConvert();
        this.videoView.startMediaPlayer(this.videoView.lastPosition);
      }
      else
      {
    	videoView.convertUri = Uri.parse(videoUrl);
    	this.videoView.startMediaPlayer(this.videoView.lastPosition);
        AppLog.info("CorePlayerVideoView", "start convert play");
      }
    }
    else
    {
      this.videoView.currentState = 2;
      AppLog.info("CorePlayerVideoView", "OnVideoStartListener");
      this.videoView.videoHeight = paramAbsMediaPlayer.getVideoHeight();
      this.videoView.videoWidth = paramAbsMediaPlayer.getVideoWidth();
      AppLog.info("CorePlayerVideoView", "VideoHeight" + this.videoView.videoHeight + "VideoWidth" + this.videoView.videoWidth);
      this.videoView.hideLoading();
      if ((this.videoView.videoHeight != 0) && (this.videoView.videoWidth != 0)) {
        this.videoView.setDisplaySize(this.videoView.displayMode);
      }
      if (this.videoView.startListener != null) {
        this.videoView.startListener.onStart(paramAbsMediaPlayer, videoUrl);
      }
    }
  }
}
