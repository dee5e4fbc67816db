/*
 * Refresh loop for CorePlayerController. Message 2 refreshes the progress, then schedules the next
 * tick while the controller is shown and no drag is in progress. It stops once either condition
 * fails.
 */
package renterix.me.player.api.controller;

import android.os.Handler;
import android.os.Message;

final class ProgressTimerHandler extends Handler {
	final CorePlayerController controller;
    ProgressTimerHandler(final CorePlayerController controller){
        super();
        this.controller = controller;
    }

    @Override
    public final void handleMessage(Message msg) {
        long pos;
        switch (msg.what) {
        case 2:
            pos = controller.refreshProgress();
            if (!controller.seeking && controller.shown) {
                msg = obtainMessage(2);
                // The delay aims at the next whole second: pos 4200 waits 800. Each tick also
                // updates the play/pause icon.
                sendMessageDelayed(msg, 1000-(pos %  1000));
                controller.updatePlayPauseIcon();
            }
            break;
        default:
            break;
        }
    }
}
