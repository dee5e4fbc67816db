/*
 * Runs after ServerVerifyCallback has updated the edited share. It switches the app to that server
 * when the host name changed, returns it with result code 3, makes it current and closes the
 * activity.
 */
package renterix.me.player.api.controller;

import android.content.Intent;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.NetworkShare;

/**
 * The Class ServerSaveCallback2.
 */
final class ServerSaveCallback2 extends Callback<NetworkShare> {
    ServerSaveCallback2(ServerVerifyCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void run() {
        // For example, host "pc-b" replacing "pc-a" triggers switchServer, while "pc-a" again
        // skips it; a null previousName always counts as changed.
        if (!parent.newName.equals(parent.previousName)) {
            parent.controller.app.switchServer(parent.server);
        }
        Intent mIntent = new Intent();
        mIntent.putExtra("extra.server", parent.server);
        // Result code 3 marks an edited existing share.
        parent.controller.activity.setResult(3, mIntent);
        parent.controller.app.setCurrentServer(parent.server);
        parent.controller.app.updateServerKeys();
        parent.controller.activity.finish();
    }

    /**
     * The Outer
     */
    private final ServerVerifyCallback parent;
}
