package renterix.me.player.api.controller;

/**
 * Posted once when the device reports it has stopped: ends the AirPlay session and returns to
 * local playback at the last polled position.
 */
final class ResetRunnable implements Runnable {
    final ActionBarPollTask task;

    /**
     * 构造函数
     */
    ResetRunnable(ActionBarPollTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.owner.stopAirPlay();
        task.owner.stopAirPlayPlayback();
    }
}
