/*
 * Callback run after a new server share has been added. It returns the added share to the calling
 * activity with result code 1, makes it the app's current server, refreshes the server keys and
 * closes the activity.
 */
package renterix.me.player.api.controller;

import android.content.Intent;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.NetworkShare;

/**
 * The Class ServerAddedCallback.
 */
final class ServerAddedCallback extends Callback<NetworkShare> {
    ServerAddedCallback(ServerPickCallback bound) {
        super();
        parent = bound;
    }

    @Override
    public void run() {
        Intent mIntent = new Intent();
        // value is the NetworkShare delivered to this Callback.
        mIntent.putExtra("extra.server", value);
        // Result code 1 marks a newly added share, unlike 2 for a matched listed share and 3 for
        // an updated one.
        parent.controller.activity.setResult(1, mIntent);
        parent.controller.app.setCurrentServer(value);
        parent.controller.app.updateServerKeys();
        parent.controller.activity.finish();
    }

    /**
     * The Outer
     */
    private final ServerPickCallback parent;
}
