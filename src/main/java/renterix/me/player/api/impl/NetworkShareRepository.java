/*
 * Keeps saved network shares in ApiBase's history store and lists files on them. The constructor
 * marks saved "upnp" shares as pending keys, and the lookup and save methods pass to the store,
 * with saveShare choosing insert or update by id and save and register going through it. exists
 * and queryPage choose a branch by the protocol string and hand any exception to report, which
 * converts SMB errors before calling the ErrorCallback. The UPnP branch of queryPage resolves the
 * device, then binds BrowserUpnpService with an UpnpServiceConnection that carries the share,
 * ContentDirectory service, path and start.
 */
package renterix.me.player.api.impl;

import android.content.Context;
import android.content.Intent;

import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.SmbAuthException;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

import org.apache.commons.net.ftp.FTPClient;
import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.model.meta.Device;
import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UDAServiceId;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.MediaRepository;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.api.task.UpnpFileBrowse;
import renterix.me.player.error.LoginException;
import renterix.me.player.error.ServerBusyException;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.WatchRecord;
import renterix.me.player.util.DeviceRegistry;
import renterix.me.player.util.FtpSessionHelper;
import renterix.me.player.util.NetworkUtils;
import renterix.me.player.util.ServerFilesHelper;
import renterix.me.player.util.SmbManager;
import renterix.me.player.view.service.BrowserUpnpService;

/**
 * The saved share servers (shareserver through PersonDao) and the listing of an SMB, FTP or UPnP
 * share. UPnP listings arrive later as refresh.upnpfiles events; queryPage returns an empty list
 * for them.
 */
public final class NetworkShareRepository extends ApiBase implements MediaRepository {

    /**
     * Read only in browseUpnp as a fallback device registry; this class never assigns it, so that
     * lookup is skipped while it is null.
     */
    AndroidUpnpService upnpService;
    /**
     * Checked only to cancel an earlier browse; this class never assigns it.
     */
    UpnpFileBrowse fileBrowse;

    public NetworkShareRepository(Context context) {
        super(context);
        // Saved UPnP servers show checked in UPnPFragment.
        for (NetworkShare share : getHistoryStore().findPlaylistsByPath("upnp")) {
            VidonmeApplication.addPendingKey(share.getDescriptor());
        }
    }

    @Override
    public final List<NetworkShare> getAll() {
        return getHistoryStore().findAll();
    }

    @Override
    public final List<NetworkShare> getOthers() {
        return getHistoryStore().findPlaylistsWithItems();
    }

    @Override
    public final List<NetworkShare> getAllServers() {
        return getHistoryStore().findAllPlaylists();
    }

    @Override
    public final List<NetworkShare> search(String protocol) {
        return getHistoryStore().findPlaylistsByPath(protocol);
    }

    @Override
    public final NetworkShare getShareById(Integer id) {
        return getHistoryStore().findById(id);
    }

    @Override
    public final NetworkShare getServerById(Integer id) {
        return getHistoryStore().findById(id);
    }

    @Override
    public final NetworkShare fetchShare(String hostname, String source) {
        return getHistoryStore().findPlaylist(hostname, source);
    }

    /**
     * Inserts a new share and returns it with its id.
     */
    @Override
    public final NetworkShare insertShare(NetworkShare share) {
        return getHistoryStore().insert(share);
    }

    /**
     * Updates a saved share.
     */
    @Override
    public final NetworkShare updateShare(NetworkShare share) {
        return getHistoryStore().update(share);
    }

    /**
     * Inserts a share without an id, updates one with an id.
     */
    @Override
    public final NetworkShare saveShare(NetworkShare share) {
        return share.getId() == null ? insertShare(share) : updateShare(share);
    }

    @Override
    public final NetworkShare save(NetworkShare share) {
        // save, register and saveShare make the same insert-or-update choice, so a change to
        // saveShare affects all three.
        return saveShare(share);
    }

    @Override
    public final NetworkShare register(NetworkShare share) {
        return saveShare(share);
    }

    @Override
    public final void removeShare(NetworkShare share) {
        getHistoryStore().delete(share);
    }

    @Override
    public final void removeByDescriptor(String descriptor) {
        getHistoryStore().deleteByName(descriptor);
    }

    /**
     * Connection test: lists the share root (smb) or logs in (ftp).
     */
    @Override
    public final boolean exists(NetworkShare share, ErrorCallback errorCallback) {
        try {
            // The protocol must match "smb" or "ftp" exactly; any other value, "upnp" included,
            // skips both branches and returns true without contacting a server.
            if ("smb".equals(share.getProtocol())) {
                // SmbManager's settings reach jcifs before SmbFile loads.
                String url = SmbManager.buildSmbUrl(share.getPath(), share.getAccount(), share.getAlias(),
                        share.getHost(), share.getPort());
                // list() forces a real connection to the share root; a refused login or missing
                // share throws and reaches report.
                new SmbFile(url + SmbManager.normalizePath(share.getDescriptor())).list();
            } else if ("ftp".equals(share.getProtocol())) {
                FtpSessionHelper helper = FtpSessionHelper.getInstance();
                FTPClient client = helper.connect(share);
                // A null client gives false without calling the error callback.
                if (client == null) {
                    return false;
                }
                // The session is closed at once, since only a successful login matters here.
                helper.disconnect(client);
            }
            return true;
        } catch (Exception e) {
            report(e, errorCallback);
            return false;
        }
    }

    /**
     * sort is the sort field and sortOrder the direction (prefs file.sort and file.order).
     */
    @Override
    public final List<WatchRecord> queryPage(NetworkShare share, String path, ErrorCallback errorCallback,
                                             long start, int count, int sort, int sortOrder) {
        try {
            // This check runs before any protocol branch, so whatever it throws goes to report
            // like a listing error.
            NetworkUtils.requireNetwork(context);
            String protocol = share.getProtocol();
            if ("smb".equals(protocol)) {
                // listSmbFiles takes sortOrder before sort, the reverse of this method's parameter
                // order.
                return ServerFilesHelper.listSmbFiles(share, path, sortOrder, sort);
            } else if ("ftp".equals(protocol)) {
                FtpSessionHelper helper = FtpSessionHelper.getInstance();
                FTPClient client = helper.connect(share);
                // A failed FTP connect returns null without reporting an error.
                if (client == null) {
                    return null;
                }
                try {
                    return ServerFilesHelper.listFtpFiles(helper, client, share, path,
                            helper.getCurrentDirectory(client), sortOrder, sort);
                } finally {
                    // The session is closed even when listing throws; the exception then reaches
                    // the outer catch and report.
                    helper.disconnect(client);
                }
            } else if ("upnp".equals(protocol)) {
                browseUpnp(share, path, start);
                // Only start is passed on for UPnP; the list returned here stays empty.
                return new ArrayList<WatchRecord>();
            }
        } catch (Exception e) {
            report(e, errorCallback);
        }
        // Reached for an unknown protocol or after an error was reported, so null means no
        // listing, while an empty list means a UPnP browse was started.
        return null;
    }

    /**
     * The first path of a UPnP server is its whole descriptor, which stands for the root container
     * "0". The device comes from DeviceRegistry, the UPnP registry, or its description URL.
     */
    private void browseUpnp(NetworkShare share, String path, long start) throws Exception {
        // A null path also means the root container.
        if (path == null || path.equals(share.getDescriptor())) {
            path = "0";
        }
        Device device = DeviceRegistry.getInstance().getDevice(share.getUuid());
        if (device == null && upnpService != null) {
            // The loop has no break, so if more than one remote device has the share's uuid as its
            // UDN, the last one wins.
            for (RemoteDevice d : upnpService.getRegistry().getRemoteDevices()) {
                if (d.getIdentity().getUdn().getIdentifierString().equals(share.getUuid())) {
                    device = d;
                }
            }
        }
        if (device == null) {
            // Only the text before the first comma is used as the description URL: a descriptor
            // "A,B" fetches from "A". The device is then cached under the uuid, so later browses
            // find it in DeviceRegistry.
            device = RemoteDevice.retrieve(new URL(share.getDescriptor().split(",")[0]));
            DeviceRegistry.getInstance().putDevice(share.getUuid(), device);
        }
        // The service found here is passed as is to the connection, which runs the browse.
        Service service = device.findService(new UDAServiceId("ContentDirectory"));
        if (fileBrowse != null) {
            fileBrowse.cancel();
        }
        // Binding through the application context ties the connection to the app, not to the
        // context this repository holds; BIND_AUTO_CREATE starts the service if it is not running.
        context.getApplicationContext().bindService(new Intent(context, BrowserUpnpService.class),
                new UpnpServiceConnection(this, share, service, path, start, 0), Context.BIND_AUTO_CREATE);
    }

    /**
     * Hands an error to the callback as FileBrowser.listShare does: a refused SMB login becomes
     * LoginException, a missing SMB share ServerBusyException, any other SMB error a timeout.
     */
    private static void report(Exception e, ErrorCallback errorCallback) {
        // SmbAuthException is a subclass of SmbException in jcifs, so it must be checked first or
        // it would fall into the general SMB case.
        if (e instanceof SmbAuthException) {
            e = new LoginException();
        } else if (e instanceof SmbException) {
            // The exact message text picks the case, and non-SMB exceptions, such as a failed FTP
            // listing, pass through unchanged.
            e = "The network name cannot be found.".equals(e.getMessage())
                    ? new ServerBusyException() : new SocketTimeoutException();
        }
        // errorCallback must not be null; a null callback would throw here, inside the catch
        // blocks of exists and queryPage.
        errorCallback.onError(e);
    }
}
