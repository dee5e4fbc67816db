/*
 * Turns player errors into a PlayerErrorRunnable posted on the activity's handler, so the error is
 * handled on that handler's thread and not inside the player callback.
 */
package renterix.me.player.view.activity;

import cn.pellador.player.AbsMediaPlayer;

final class PlayerErrorListener implements AbsMediaPlayer.OnErrorListener {
    final CorePlayerActivity activity;

    PlayerErrorListener(CorePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(AbsMediaPlayer mp, int what, int extra, int errorCode) {
        // Only errorCode is passed on; what and extra are not used.
        activity.handler.post(new PlayerErrorRunnable(this, errorCode));
        return false;
    }
}
