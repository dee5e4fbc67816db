/*
 * Bridges binding to the Android UPnP service with a directory browse: once the service connects,
 * its binder is stored on the owning repository and a browse of direct children of the given path
 * on the given service is started through the service's control point. The owner's upnpService and
 * fileBrowse fields are the state shared with it. Disconnection clears the owner's service
 * reference.
 */
package renterix.me.player.api.impl;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.model.BrowseFlag;

import renterix.me.player.api.task.UpnpFileBrowse;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.AppLog;

final class UpnpServiceConnection
  implements ServiceConnection
{
  /**
   * Repository whose upnpService and fileBrowse fields this connection sets.
   */
  final NetworkShareRepository owner;
  final NetworkShare server;
  final Service service;
  final String path;
  final long lastUpdate;
  final int retryCount;

  UpnpServiceConnection(NetworkShareRepository paramNetworkShareRepository, NetworkShare paramNetworkShare, Service paramService, String paramString, long paramLong, int paramInt)
  {
    this.owner = paramNetworkShareRepository;
    this.server = paramNetworkShare;
    this.service = paramService;
    this.path = paramString;
    this.lastUpdate = paramLong;
    this.retryCount = paramInt;
  }

  @Override
  public final void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
  {
    // The binder is the UPnP service's own interface, kept on the owner so its other code can
    // reach the control point.
    this.owner.upnpService = ((AndroidUpnpService)paramIBinder);
    AppLog.info("ShareServer", "onServiceConnected" + this.owner.upnpService);
    // The browse object is stored on the owner before it is run, and receives the server, service,
    // path and last-update value captured at construction.
    this.owner.fileBrowse = new UpnpFileBrowse(this.server, this.service, this.path, BrowseFlag.DIRECT_CHILDREN, "refresh.upnpfiles", this.lastUpdate, 200L);
    this.owner.upnpService.getControlPoint().execute(this.owner.fileBrowse);
  }

  @Override
  public final void onServiceDisconnected(ComponentName paramComponentName)
  {
    // Only the service reference is cleared; any browse already stored on the owner stays in
    // place.
    this.owner.upnpService = null;
  }
}
