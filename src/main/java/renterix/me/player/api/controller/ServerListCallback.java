/*
 * Stores the fetched saved server list in the controller's servers field, where addOrSelectServer
 * looks up saved instances of discovered servers.
 */
package renterix.me.player.api.controller;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.NetworkShare;

final class ServerListCallback
  extends Callback<List<NetworkShare>>
{
  final MediaServerController controller;

  ServerListCallback(MediaServerController ctrl) {
    this.controller = ctrl;
  }
  
  @Override
  public final void run()
  {
    this.controller.servers = ((List)this.value);
  }
}
