/*
 * Switches the player into AirPlay mode once it runs, provided the AirPlay state is not 0 at that
 * time. It marks the state as 3 and puts the activity and video view into AirPlay mode. It hides
 * and disables the on-screen controls, shows the device id in the status text and hides the
 * AirPlay loading view. It then stops and pauses local playback and starts device discovery again.
 */
package renterix.me.player.api.controller;

import android.view.View;

import renterix.me.player.util.AppLog;
import renterix.me.player.view.activity.CorePlayerActivity;

final class AirPlayStartTask implements Runnable {
    final AirPlayResponseListener controller;

    AirPlayStartTask(AirPlayResponseListener controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // A state of 0 skips every step, so a session reset to 0 before this task runs leaves the
        // player untouched.
        if (this.controller.controller.airPlayState != 0) {
            AppLog.info("ActionBarController", "airplay start");
            this.controller.controller.airPlayState = 3;
            ((CorePlayerActivity) this.controller.controller.activity).setAirPlayMode(true);
            this.controller.controller.controller.hide();
            this.controller.controller.controller.disableControls();
            this.controller.controller.statusText.setText(this.controller.device.getId());
            this.controller.controller.videoView.setIsAirPlay(true);
            // The device name is shown in the status text.
            this.controller.controller.statusText.setVisibility(View.VISIBLE);
            if (this.controller.controller.controller != null) {
                this.controller.controller.controller.setPlayPauseIcon(this.controller.controller.decodeMode);
            }
            this.controller.controller.hideAirPlayLoading();
            this.controller.controller.airPlayStopped = true;
            // Local playback is stopped here because the video view is now in AirPlay mode.
            this.controller.controller.videoView.stopPlayback();
            this.controller.controller.videoView.pause();
            this.controller.controller.startDiscovery();
        }
    }
}
