/*
 * Closes a guide overlay on touch. While the activity is still running, it removes the stored view
 * from the window manager and then calls GuideOverlay.markGuideShown with the activity and the
 * stored message. If the removal throws, that call is skipped.
 */
package renterix.me.player.util;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

final class ServerGuideTouchListener
  implements View.OnTouchListener
{
  final Activity activity;
  final View anchorView;
  final String message;
  final WindowManager windowManager;

  ServerGuideTouchListener(Activity paramActivity, WindowManager paramWindowManager, View paramView, String paramString)
  {
    this.activity = paramActivity;
    this.windowManager = paramWindowManager;
    this.anchorView = paramView;
    this.message = paramString;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent)
  {
    if ((activity != null) && (!activity.isFinishing()))
    {
      try
      {
        windowManager.removeView(anchorView);
        GuideOverlay.markGuideShown(activity, message);
      }
      catch (IllegalArgumentException localIllegalArgumentException)
      {
        // The view is no longer attached to the window.
      }
    }
    // Returning false leaves the touch unconsumed, so it still reaches other handlers.
    return false;
  }
}
