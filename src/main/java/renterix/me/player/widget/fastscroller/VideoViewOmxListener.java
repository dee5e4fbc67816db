/*
 * Records the codec choice reported by the player. A value of 0 clears useOmxCodec and 1 sets it;
 * both clear useDefault, and any other value changes neither flag. The value is then forwarded to
 * the view's OMX listener when one is set.
 */
package renterix.me.player.widget.fastscroller;

import cn.pellador.player.AbsMediaPlayer;

import renterix.me.player.util.AppLog;

final class VideoViewOmxListener
   implements AbsMediaPlayer.OnOmxlistener
	 {
		 final VideoView videoView;

		 VideoViewOmxListener(VideoView videoview) { this.videoView = videoview; }
		  
	   @Override
	   public final void onOmx(AbsMediaPlayer paramAbsMediaPlayer, int paramInt) {
	     if (paramInt == 0)
	     {
	       this.videoView.useDefault = false;
	       this.videoView.useOmxCodec = false;
	     }
	     else if (paramInt == 1)
	     {
	       this.videoView.useDefault = false;
	       this.videoView.useOmxCodec = true;
	     }
	     AppLog.info("CorePlayerVideoView", "onOmx" + paramInt);
	     if (this.videoView.omxListener != null) {
	       this.videoView.omxListener.onOmx(paramAbsMediaPlayer, paramInt);
	     }
	   }
	 }
