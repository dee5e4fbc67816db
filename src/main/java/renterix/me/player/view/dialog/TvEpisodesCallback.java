/*
 * Stores fetched season data on the TV show dialog, shows the first episode's runtime as the
 * duration, and passes the list to the season popup when both exist.
 */
package renterix.me.player.view.dialog;

import java.util.List;

import jsonrpc.api.call.model.VidOnMeMode;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.util.TimeFormat;

final class TvEpisodesCallback extends Callback<List<VidOnMeMode.EpisondesData>> {
    final TvShowController controller;

    TvEpisodesCallback(TvShowController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        super.run();
        // Stored even when null; the dialog's click handling then treats the show as having no
        // episodes.
        this.controller.dialog.episodes = (List) this.value;
        List<VidOnMeMode.EpisondesData> episodes = (List) this.value;
        if (episodes != null && episodes.size() > 0 && episodes.get(0).episodes.size() > 0) {
            // duration of the first episode is given in seconds
            int duration = episodes.get(0).episodes.get(0).runtime;
            // Seconds become milliseconds in int arithmetic, so 2700 becomes 2,700,000.
            this.controller.dialog.durationView.setText(TimeFormat.format(duration * 1000));
        }
        if (this.controller.dialog.seasonDialog != null && this.value != null) {
            this.controller.dialog.seasonDialog.setEpisodes((List) this.value);
        }
    }
}
