package renterix.me.player.api.controller;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.NetworkShare;

/**
 * The Class ServerListLoadCallback2.
 */
final class ServerListLoadCallback2 extends Callback<List<NetworkShare>> {
    /**
     * @param controller the controller receiving the loaded server list
     */
    ServerListLoadCallback2(ServerListController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void run() {
        // Until this runs, serverList is null. ServerPickCallback treats a null list as "not
        // found" and adds the server.
        controller.serverList = value;
    }

    /**
     * The Controller
     */
    private final ServerListController controller;
}
