package renterix.me.player.view.activity;

import android.app.Activity;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.HeartbeatManager;

/**
 * Makes a media server the app's current one: its keys are loaded, the heartbeat keeps the
 * session and its id is saved for the next start.
 */
final class ServerConnector {
    final Activity activity;

    private NetworkShare server;

    ServerConnector(Activity activity) {
        this.activity = activity;
    }

    final void setServer(NetworkShare server) {
        this.server = server;
    }

    /** Without a server set, the one the probe task already made current is kept. */
    final void connect() {
        VidonmeApplication app = VidonmeApplication.getInstance();
        NetworkShare target = server != null ? server : app.getCurrentServer();
        if (target == null) {
            return;
        }
        app.setCurrentServer(target);
        app.updateServerKeys();
        HeartbeatManager.getInstance().start(target, activity);
        app.switchServer(target);
    }
}
