/*
 * Ties the player to the video view's drawing surface. Creating the surface stores its holder,
 * hides the controller, and starts the player from lastPosition unless the view was released.
 * Destroying it drops the holder and always releases the player. Size changes are ignored.
 */
package renterix.me.player.widget.fastscroller;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import renterix.me.player.util.AppLog;
import renterix.me.player.util.MediaUtils;

final class VideoViewSurfaceCallback
  implements SurfaceHolder.Callback
{
  final VideoView videoView;

  VideoViewSurfaceCallback(VideoView videoview)  { this.videoView = videoview; }
  
  @Override
  public final void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3){}

  @Override
  public final void surfaceCreated(SurfaceHolder paramSurfaceHolder)
  {
    videoView.surfaceHolder = paramSurfaceHolder;
    // clear the surface for audio files
    if ((videoView.videoUri != null) && (MediaUtils.isAudioFile(videoView.videoUri.toString())) && (paramSurfaceHolder != null))
    {
      // lockCanvas can return null when the surface cannot be drawn on, and the clear is then
      // skipped.
      Canvas canvas = paramSurfaceHolder.lockCanvas();
      if (canvas != null)
      {
        canvas.drawColor(0);
        paramSurfaceHolder.unlockCanvasAndPost(canvas);
      }
    }
    videoView.cancelHideTimer();
    videoView.hideController();
    long l = videoView.lastPosition;
    if (!videoView.released) {
      videoView.startMediaPlayer(l);
    }
    AppLog.info("CorePlayerVideoView", "surfaceDestroyed" + videoView.released);
  }

  @Override
  public final void surfaceDestroyed(SurfaceHolder paramSurfaceHolder)
  {
    videoView.surfaceHolder = null;
    if (!videoView.released)
    {
      videoView.cancelHideTimer();
      videoView.hideController();
    }
    AppLog.info("CorePlayerVideoView", "surfaceDestroyed" + videoView.released);
    // This runs even for a released view, so the player is freed whenever the surface goes away.
    videoView.releasePlayer();
  }
}
