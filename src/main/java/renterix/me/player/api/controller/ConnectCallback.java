/*
 * Handles the result code of a connect started by connector.countItems: 0 means success, 2 means
 * the server wants credentials, and any other value means failure. On success it registers,
 * selects and stores the server, loads its page and starts the heartbeat. On 2 it opens a
 * CredentialsDialog whose submit retries the connect through CredentialsSubmitCallback. Otherwise
 * it shows a failure toast.
 */
package renterix.me.player.api.controller;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.HeartbeatManager;
import renterix.me.player.view.dialog.CredentialsDialog;

final class ConnectCallback extends Callback<Integer>
{
  final MediaServerController controller;

  ConnectCallback(MediaServerController ctrl) {
    this.controller = ctrl;
  }
  
  @Override
  public final void run()
  {
    // Cleared first so that MediaServerController.onDismiss, which runs when the loading dialog
    // closes, does not treat this finished connect as still pending.
    this.controller.connecting = false;
    if (this.value.intValue() == 0)
    {
      // Registration and selection happen only while pendingServers reports no change, but the
      // page is loaded either way.
      if (!this.controller.pendingServers.hasChanged())
      {
        this.controller.pendingServers.reset();
       
        if (this.controller.currentServer.getId() == null) {
          // A server without an id is registered first, and the returned instance replaces the
          // list entry at selectedIndex so the list and currentServer agree.
          this.controller.currentServer = this.controller.serverApi.register(this.controller.currentServer);
          AppLog.info("MediaServerController", "id" + this.controller.currentServer.getId());
          ((List)this.controller.adapter.getItems()).set(this.controller.selectedIndex, this.controller.currentServer);
        }
        this.controller.adapter.select(this.controller.selectedIndex);
        this.controller.app.setCurrentServer(this.controller.currentServer);
      }
        
      this.controller.emptyView.setVisibility(View.GONE);
      this.controller.loadServerUrl(this.controller.currentServer);
      this.controller.app.updateServerKeys();
      this.controller.adapter.notifyDataSetChanged();
      if (this.controller.currentServer!= null)
        HeartbeatManager.getInstance().start(this.controller.currentServer, this.controller.activity);
    }
    else if (this.value.intValue() == 2)
    {
      CredentialsSubmitCallback credentialsSubmitCallback = new CredentialsSubmitCallback(this);
      this.controller.dialog = new CredentialsDialog(this.controller.context, credentialsSubmitCallback);
      this.controller.dialog.show();
    }
    else
    {
      Activity activity = this.controller.activity;
      int i = R.string.connect_server_failed;
      Toast.makeText(activity, i, Toast.LENGTH_SHORT).show();
    }
    // Runs in every branch, so the progress shown by onItemClick is dismissed whatever the result.
    this.controller.dismissProgress();
  }
}
