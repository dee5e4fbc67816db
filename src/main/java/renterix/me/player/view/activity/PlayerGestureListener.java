/*
 * Maps touch gestures on the player to actions. A single tap either shows the unlock view (when
 * the screen is locked) or toggles the bars and controller. A double tap toggles play and pause. A
 * drag adjusts volume on the right half, adjusts brightness on the left half, or seeks
 * horizontally. activity.currentMotionEvent holds the kind of gesture a drag started, and other
 * kinds are ignored until it is -1 again.
 */
package renterix.me.player.view.activity;

import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import renterix.me.player.util.AppLog;
import renterix.me.player.util.ScreenUtil;

final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    final CorePlayerActivity activity;

    PlayerGestureListener(CorePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        if (activity.isScreenLocked()) {
            activity.videoView.setSysUiVisibility(false);
            activity.unlockView.setVisibility(View.VISIBLE);
            // PlayerHandler handles message 10 by hiding the unlock view and the system UI, so the
            // view disappears after three seconds.
            activity.handler.sendEmptyMessageDelayed(10, 3000);
        } else {
            if (activity.videoView != null) {
                activity.toggleOptionBar();
                activity.refreshControls();
                activity.videoView.setControllerFocusable(false);
                activity.videoView.toggleController();
                if (activity.playbackManager != null && activity.remotePlayer != null && !activity.remotePlayer.isAirPlaying()) {
                    // The collect button is refreshed with albumId when playType is 5 and with
                    // currentItemId otherwise. This is skipped during air play.
                    activity.playbackManager.updateCollectButton(activity.playType, activity.videoPath,
                            activity.playType == 5 ? activity.albumId : activity.currentItemId, activity.playButton.getCollectButton());
                }
                if (activity.remotePlayer != null) {
                    activity.remotePlayer.updateMenuIcon();
                }
            }
        }
        return true;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        if (activity.videoView != null) {
            if (activity.videoView.isPlaying()) {
                activity.videoView.pause();
            } else {
                activity.videoView.start();
            }
        }

        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean isLock = activity.isScreenLocked();
        // Air play blocks the vertical gestures, volume and brightness, but not seeking.
        boolean isLocked = activity.remotePlayer.isAirPlaying();
        int touchMin = 50;
        if (!isLock && activity.gestureEnabled) {
            // In display mode 1, drags do nothing beyond the base handling.
            if (activity.videoView.getDisplayMode() == 1) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            float startX = e1.getRawX();
            float startY = e1.getRawY();
            float endY = e2.getRawY();
            float endX = e2.getRawX();
            // differY is positive when the finger moves up, and differX is positive when it moves
            // right.
            float differY = startY - endY;
            float differX = endX - startX;
            // Float division by zero gives Infinity or NaN instead of throwing. A purely vertical
            // drag gives coefY = Infinity and coefX = 0, which counts as vertical. No movement
            // gives NaN, and every comparison with NaN is false.
            float coefY = Math.abs(differY / differX);
            float coefX = Math.abs(differX / differY);
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            float dpi = dm.xdpi;
            // Pixels divided by horizontal dots per inch give inches. For example, 320 px at 160
            // dpi is 2 inches, or 5.08 after the next step.
            float distance = differX / dpi;
            // horizontal distance in centimetres
            distance = distance * 2.54F;
            AppLog.info("CorePlayerActivity", "coefX" + coefX + "coefy" + coefY);
            int screenWith = ScreenUtil.getScreenWidth(activity);
            int screenHeigth = ScreenUtil.getScreenHeight(activity);
            // current motion event: -1 none, 0 right half vertical, 1 left half vertical, 2 horizontal seek
            if (startX > screenWith / 2 && coefY > 2.0F && coefX < 0.5 && !isLocked) {
                // Volume starts or continues only when no gesture or a volume gesture is active.
                if (activity.currentMotionEvent == -1 || activity.currentMotionEvent == 0) {

                    activity.currentMotionEvent = 0;
                    // The drag is scaled to screen height, so 270 px up on a 1080 px screen passes
                    // 0.25.
                    differY = (differY / screenHeigth);
                    activity.adjustVolume(differY);
                }
            } else if (startX < screenWith / 2.0F && coefY > 2.0F && coefX < 0.5 && !isLocked) {
                if (activity.currentMotionEvent == -1 || activity.currentMotionEvent == 1) {

                    activity.currentMotionEvent = 1;
                    differY = (differY / screenHeigth);
                    activity.adjustBrightness(differY);
                }
            } else if (startX < screenWith || startX > screenWith) {
                // After 50 px either way, prepareSeek is called on each scroll event, and touchMin
                // takes the sign of the drag.
                if (differX > 50.0F || differX < -50.0F) {
                    activity.prepareSeek();
                    if (differX < -50.0F) {
                        touchMin = -50;
                    } else {
                        touchMin = 50;
                    }
                }
                if (activity.seekEnabled) {
                    // This removes the 50 px dead zone, so 250 becomes 200 and -250 becomes -200.
                    // Below the threshold, touchMin stays 50, so 30 becomes -20.
                    differX = differX - touchMin;
                    // Seeking needs more than 1 cm of horizontal travel and a mostly horizontal
                    // drag: coefY < 0.5 and coefX > 2.
                    if (Math.abs(distance) > 1.0F && coefY < 0.5 && coefX > 2.0F) {
                        if (activity.currentMotionEvent == -1 || activity.currentMotionEvent == 2) {
                            activity.currentMotionEvent = 2;
                            // The seek amount is twice the fraction of the screen width, so 200 px
                            // on a 1920 px screen gives about 0.208.
                            differX = differX / screenWith;
                            differX = differX * 2;
                            activity.seekBy(differX);
                        }

                    }
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
        // Returns false when the screen is locked or gestures are disabled, so the drag is not
        // consumed.
        return false;
    }
}
