/*
 * Refresh loop for CorePlayerControllerBar. Message 2 updates the bar and schedules itself again
 * while the bar is shown and the user is not dragging. Clearing either flag ends the loop until
 * someone sends message 2 again.
 */
package renterix.me.player.api.controller;

import android.os.Handler;
import android.os.Message;

final class BarProgressHandler extends Handler {
	
	final CorePlayerControllerBar controllerBar;
    BarProgressHandler(final CorePlayerControllerBar controllerBar){
        super();
        this.controllerBar = controllerBar;
    }

    @Override
    public final void handleMessage(Message msg) {
        long pos;
        switch (msg.what) {
            case 2:
                pos = controllerBar.updateProgress();
                if (!controllerBar.seeking && controllerBar.shown) {
                    msg = obtainMessage(2);
                    // The delay lands the next tick on the next multiple of 1000: with pos 12350
                    // it waits 650.
                    sendMessageDelayed(msg, 1000-(pos %  1000));
                }
                break;
            default:
                break;
        }
    }
}
