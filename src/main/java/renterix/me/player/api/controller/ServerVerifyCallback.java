package renterix.me.player.api.controller;

import android.widget.Toast;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.AppLog;

/**
 * The Class ServerVerifyCallback.
 */
final class ServerVerifyCallback extends Callback<Integer> {
    /**
     * @param newName the new host name
     * @param previousName the previous host name
     * @param newServer the new server
     */
    ServerVerifyCallback(ServerListController controller, String newName, String previousName, NetworkShare newServer) {
        super();
        this.controller = controller;
        this.newName = newName;
        this.previousName = previousName;
        this.server = newServer;
    }

    /**
     * A value of 0 saves the server, 2 shows an authentication error, and anything else shows a
     * connection error.
     */
    @Override
    public void run() {
        AppLog.info("AbstractController", "value" + value);
        // Cleared before dismissProgress so onDismiss leaves the task runner alone.
        controller.dialogPending = false;
        if (value == 0) {
            // Saving completes later in ServerSaveCallback2. The progress dialog below is
            // dismissed without waiting for the save to finish.
            controller.serverApi.updateShare(new ServerSaveCallback2(this), server);
        } else if (value == 2) {
            Toast.makeText(controller.activity, R.string.auth_error_ex, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(controller.activity, R.string.connection_error, Toast.LENGTH_LONG).show();
        }
        controller.dismissProgress();
    }

    /**
     * The Server.
     */
    final NetworkShare server;
    /**
     * The Controller
     */
    final ServerListController controller;
    /**
     * The previous host name
     */
    final String previousName;
    /**
     * The new host name
     */
    final String newName;
}
