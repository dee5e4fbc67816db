/*
 * Handles the item-count result for the server chosen in selectDefaultServer. On 0, a share
 * missing from the loaded list is added through the share API and ServerAddedCallback finishes the
 * activity. A share already listed is updated from the new config, returned with result code 2 and
 * made current. On 2 an auth error toast is shown; any other value restores the previous server
 * and shows a connection error. The progress dialog is dismissed in every case.
 */
package renterix.me.player.api.controller;

import android.content.Intent;
import android.widget.Toast;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.AppLog;

/**
 * The Class ServerPickCallback.
 */
final class ServerPickCallback extends Callback<Integer> {
    ServerPickCallback(ServerListController controller, NetworkShare newServer) {
        super();
        this.controller = controller;
        this.server = newServer;
    }

    @Override
    public void run() {
        AppLog.info("AbstractController", "value" + value);
        // Cleared before dismissProgress, so the controller's onDismiss does not tear down the
        // task runner.
        controller.dialogPending = false;
        if (value == 0) {
            // Matching relies on NetworkShare.equals; a null list gives -1.
            int index = controller.serverList == null ? -1 : controller.serverList.indexOf(server);
            // Exactly one of this branch and the next runs: index >= 0 implies a non-null,
            // non-empty list and an index other than -1.
            if (controller.serverList == null || controller.serverList.size() == 0 || index == -1) {
                controller.serverApi.addShare(new ServerAddedCallback(this), server);
            }
            if (index >= 0) {
                NetworkShare zeroServer = controller.serverList.get(index);
                Intent mIntent = new Intent();
                // Copies port, path and account onto the listed entry; the name is replaced only
                // when it differs.
                zeroServer.setPort(server.getPort());
                zeroServer.setPath(server.getPath());
                zeroServer.setAccount(server.getAccount());
                if (!zeroServer.getName().equals(server.getName())) {
                    zeroServer.setName(server.getName());
                }
                mIntent.putExtra("extra.server", zeroServer);
                // Result code 2 marks a share that was already in the list.
                controller.activity.setResult(2, mIntent);
                controller.app.setCurrentServer(zeroServer);
                controller.app.updateServerKeys();
                controller.activity.finish();
            }
        } else if (value == 2) {
            Toast.makeText(controller.activity, R.string.auth_error_ex, Toast.LENGTH_LONG).show();
        } else {
            // Restores the server recorded when the controller was built.
            controller.app.setCurrentServer(controller.currentServer);
            Toast.makeText(controller.activity, R.string.connection_error, Toast.LENGTH_LONG).show();
        }
        controller.dismissProgress();
    }

    /**
     * The Server.
     */
    private final NetworkShare server;
    /**
     * The Controller
     */
    final ServerListController controller;
}
