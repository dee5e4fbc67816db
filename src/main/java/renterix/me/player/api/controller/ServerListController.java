/*
 * Drives the server-selection screen. The constructor attaches a task runner and a share API to
 * the activity, starts a share search whose result fills serverList, and records the app's current
 * server. selectServer and selectDefaultServer each show a cancelable progress dialog, set
 * dialogPending and ask the runner to count items on the chosen server. ServerVerifyCallback or
 * ServerPickCallback then clear dialogPending and handle the result. When the dialog is dismissed
 * while dialogPending is still set, the runner is shut down and replaced.
 */
package renterix.me.player.api.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import java.util.List;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.callback.CountCallback;
import renterix.me.player.api.callback.NetworkShareCallback;
import renterix.me.player.manager.InfoManagerThread;
import renterix.me.player.manager.NetworkShareManagerThread;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.view.dialog.LoadingDialog;

/**
 * The Class ServerListController.
 */
public final class ServerListController extends ServerConfigEditor implements DialogInterface.OnDismissListener {
    public ServerListController(Activity activity, Handler handler, String mIntent) {
        // Must run first, since the next lines read this.activity.
        super.init(activity, handler);
        taskRunner = InfoManagerThread.getInfoManager(this.activity, this);
        serverApi = NetworkShareManagerThread.attach(this.activity, this);
        app = VidonmeApplication.getInstance();
        // The search result arrives through ServerListLoadCallback2, so serverList can still be
        // null when a pick result comes in.
        serverApi.search(new ServerListLoadCallback2(this), mIntent);
        // Kept so ServerPickCallback can restore this server when a connection fails.
        currentServer = app.getCurrentServer();
    }

    /**
     * The server list
     */
    List<NetworkShare> serverList;
    /**
     * Flag whether currently a dialog is shown
     */
    boolean dialogPending = false;
    /**
     * Application instance
     */
    VidonmeApplication app;
    /**
     * Currently selected server
     */
    NetworkShare currentServer;
    /**
     * The Server API
     */
    NetworkShareCallback serverApi;
    /**
     * The task runner
     */
    private CountCallback taskRunner;

    /**
     * Select server.
     *
     * @param server the server
     */
    public void selectServer(NetworkShare server) {
        LoadingDialog dialog = showProgress();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        LoadingDialog.setMessage(R.string.set_image_message);
        // Ties a user dismissal of this dialog to onDismiss below.
        dialog.setOnDismissListener(this);
        // Set before the request is sent; the result callbacks clear it before dismissing the
        // dialog.
        dialogPending = true;
        // With no current server previousName is null, so ServerSaveCallback2 treats the host as
        // changed and switches server.
        String previousName = currentServer == null ? null : currentServer.getHost();
        String newName = server.getHost();
        taskRunner.countItems(new ServerVerifyCallback(this, newName, previousName, server), server);
    }

    @Override
    public void handleError(Exception ex) {

    }

    /**
     * Set default server config
     */
    public void selectDefaultServer() {
        // If buildConfig returns null, nothing is shown and no request is sent.
        NetworkShare server = buildConfig("RenteRixMe");
        if (server != null) {
            LoadingDialog dialog = showProgress();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            LoadingDialog.setMessage(R.string.set_image_message);
            dialog.setOnDismissListener(this);
            dialogPending = true;
            // Uses ServerPickCallback, which either adds the share or matches it in serverList,
            // rather than the verify-and-update path.
            taskRunner.countItems(new ServerPickCallback(this, server), server);
        }
    }

    /**
     * Paired with onResume: the runner's callback is dropped while paused and restored on resume.
     */
    public void onPause() {
        if (taskRunner != null) {
            taskRunner.setCallback(null);
        }
    }

    public void onResume() {
        if (taskRunner != null) {
            taskRunner.setCallback(this);
        }
    }

    public void onStop() {
        // While a check is pending, the callback is left in place so the result can still dismiss
        // the dialog.
        if (taskRunner != null && !dialogPending) {
            taskRunner.setCallback(null);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The result callbacks clear dialogPending before dismissing, so this block runs only when
        // the dialog closes with a check still outstanding.
        if (dialogPending) {
            dialogPending = false;
            if (taskRunner != null) {
                taskRunner.setCallback(null);
                // The old runner is detached and shut down, then a fresh one is obtained for later
                // selections.
                InfoManagerThread.shutdown();
                taskRunner = null;
            }
            taskRunner = InfoManagerThread.getInfoManager(activity, this);
        }
    }

}
