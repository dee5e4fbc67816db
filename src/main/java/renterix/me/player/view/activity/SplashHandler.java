/*
 * Moves the splash screen to the main screen when a MSG_CHECK message arrives. Code that waits out
 * the minimum splash time removes pending MSG_CHECK messages to stop this early entry.
 */
package renterix.me.player.view.activity;

import android.os.Handler;
import android.os.Message;

import renterix.me.player.util.AppLog;

final class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == SplashActivity.MSG_CHECK) {
            AppLog.info("JmDnsHelper", "handleMessage");
            activity.enterMain();
        }
    }
}
