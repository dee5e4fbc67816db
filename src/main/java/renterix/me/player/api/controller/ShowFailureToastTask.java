/*
 * UI-thread task that StartHttpServerTask posts when the HTTP server gives back no media string.
 * It resets AirPlay playback and shows a short failure toast.
 */
package renterix.me.player.api.controller;

import android.widget.Toast;

import renterix.me.player.R;

/**
 * The Class ShowFailureToastTask.
 */
final class ShowFailureToastTask implements Runnable {
    /**
     * @param outer
     *            the outer
     */
    ShowFailureToastTask(StartHttpServerTask outer) {
        this.parent = outer;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        parent.controller.stopAirPlayPlayback();
        // Checked again here because the activity may have started finishing between posting and
        // running.
        if (parent.controller.activity != null && !parent.controller.activity.isFinishing()) {
            Toast.makeText(parent.controller.activity, R.string.httpserver_start_failed, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * The "parent"
     */
    private final StartHttpServerTask parent;
}
