/*
 * Hands the fetched movie detail to the dialog's showDetail and hides the divider again, after
 * first running the base Callback's run.
 */
package renterix.me.player.view.dialog;

import android.view.View;

import jsonrpc.api.call.model.VideoModel;

import renterix.me.player.api.callback.Callback;

final class MovieDetailCallback extends Callback<VideoModel.MovieDetail> {
    final MovieController controller;

    MovieDetailCallback(MovieController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        super.run();
        this.controller.dialog.showDetail(this.value);
        this.controller.dialog.divider.setVisibility(View.GONE);
    }
}
