package renterix.me.player.util;

import android.content.Context;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.model.NetworkShare;

/**
 * Connects the app to a media server found on the network. Runs on a worker thread: the server is
 * pinged, and only when it answers is it saved, made current and kept alive by the heartbeat.
 */
public final class ServerLoginHelper {
    private static ServerLoginHelper instance;

    public static synchronized ServerLoginHelper getInstance() {
        if (instance == null) {
            instance = new ServerLoginHelper();
        }
        return instance;
    }

    public void login(NetworkShare server, Context context) {
        if (ApiRegistry.getTagApi(context).ping(null, server) != 0) {
            return;
        }
        NetworkShare saved = ApiRegistry.getFolderApi(context).save(server);
        VidonmeApplication app = VidonmeApplication.getInstance();
        app.setCurrentServer(saved);
        app.updateServerKeys();
        HeartbeatManager.getInstance().start(saved, context);
        // Saves the server's id and tells the screens to load from it.
        app.switchServer(saved);
    }
}
