/*
 * Runs a minidlna server on a temporary folder, binds the app's UPnP browsing service, and drives
 * UPnPFragment and ServerListFragment against what it discovers. The fragment's devices list, its
 * adapter and the folder store's upnp search are read directly to check how saving and unsaving
 * behave. The second half opens the network tab, refreshes it with a pull gesture, saves the
 * server again and stops it, then checks that the tab keeps the entry after discovery drops it.
 * The finally block destroys the bound service and stops the server even when an assertion fails.
 */
package renterix.me.player.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renterix.me.player.Hosts.waitFor;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.teleal.cling.model.meta.RemoteDevice;

import renterix.me.player.Hosts;
import renterix.me.player.MiniDlna;
import renterix.me.player.R;
import renterix.me.player.api.adapter.CheckListViewHolder;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.UpnpDevice;
import renterix.me.player.view.service.BrowserUpnpService;

/**
 * A minidlna server on loopback, listed once in UPnPFragment, saved by a tap on its row and
 * unsaved by another; saved again, it stays in the network tab when it leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class UPnPFragmentTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aServerIsListedOnceAndSavedThenUnsavedByTappingItsRow() throws Exception {
        Hosts.online(app);
        MiniDlna dlna = new MiniDlna(tmp.newFolder());
        BrowserUpnpService upnp = MiniDlna.bindUpnp(app);
        try {
            UPnPFragment fragment = new UPnPFragment();
            Hosts.host(fragment);
            waitFor(() -> names(fragment).contains(dlna.name));
            // Announced again, a listed device keeps its one row.
            for (RemoteDevice device : fragment.upnpService.getRegistry().getRemoteDevices()) {
                // Each device already in the service's registry is reported to the listener a
                // second time, with null passed for the registry.
                fragment.registryListener.remoteDeviceAdded(null, device);
            }
            // Counting the matching names, rather than checking contains, is what catches a
            // duplicated row.
            assertEquals(1, names(fragment).stream().filter(dlna.name::equals).count());

            // names keeps the order of fragment.devices, so this index is also the adapter
            // position of the row.
            int row = names(fragment).indexOf(dlna.name);
            // The first tap on the unsaved row is expected to return false and leave the row
            // checked.
            assertFalse(tap(fragment, row));
            assertTrue(checked(fragment, row));
            // The store is searched by the word upnp, and exactly one share must come back,
            // carrying the device's name and descriptor.
            List<NetworkShare> saved = ApiRegistry.getFolderApi(app).search("upnp");
            assertEquals(1, saved.size());
            assertEquals(dlna.name, saved.get(0).getName());
            assertEquals(fragment.devices.get(row).getDescriptor(), saved.get(0).getDescriptor());

            // A second tap on the same row unsaves it, and the store search for upnp then returns
            // nothing.
            assertTrue(tap(fragment, row));
            assertFalse(checked(fragment, row));
            assertEquals(0, ApiRegistry.getFolderApi(app).search("upnp").size());

            // Saved while the network tab lists it, it stays in the tab when the server leaves. The tab
            // opens on the servers its store holds; a pull on its list looks for servers again.
            ServerListFragment tab = new ServerListFragment();
            FragmentActivity tabActivity = Hosts.host(tab);
            // Waits until the tab's list, loaded from its store, holds the entry named by
            // my_movie_network, so the gesture below acts on a filled list.
            waitFor(() -> listed(tab, app.getString(R.string.my_movie_network)));
            ListView servers = (ListView) tabActivity.findViewById(R.id.server_drawer_list);
            // The three events share one down time t: a press at y 10, a move to y 300 at 100 ms
            // and a release there at 150 ms, which makes a 290-pixel downward drag on the list.
            long t = SystemClock.uptimeMillis();
            servers.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
            servers.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 300, 0));
            servers.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, 300, 0));
            // Both views must list the server again: the tab after the search the pull started,
            // and the fragment through discovery.
            waitFor(() -> listed(tab, dlna.name) && names(fragment).contains(dlna.name));
            // The server is saved again while the tab lists it, which is the case that the closing
            // check covers.
            assertFalse(tap(fragment, names(fragment).indexOf(dlna.name)));
            waitFor(() -> ((ListView) tabActivity.findViewById(R.id.server_browser_list)).getCount() > 0);
            dlna.stop();
            // Discovery drops the stopped server from the fragment first, then the half-second
            // sleep and the main-looper idle let any removal posted to the tab run before the
            // check.
            waitFor(() -> !names(fragment).contains(dlna.name));
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(listed(tab, dlna.name));
        } finally {
            upnp.onDestroy();
            dlna.stop();
        }
    }

    private static List<String> names(UPnPFragment fragment) {
        List<String> names = new ArrayList<String>();
        for (UpnpDevice device : fragment.devices) {
            names.add(device.getDisplayName());
        }
        return names;
    }

    /**
     * getServers can return null before the tab has loaded, and the null check in the loop then
     * gives false.
     */
    private static boolean listed(ServerListFragment tab, String name) {
        List<NetworkShare> servers = tab.serverListController.getServers();
        for (int i = 0; servers != null && i < servers.size(); i++) {
            if (name.equals(servers.get(i).getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A fresh row view is bound from the adapter, so its checkbox shows the adapter's current
     * state rather than that of a row already on screen.
     */
    private static boolean checked(UPnPFragment fragment, int row) {
        View view = fragment.adapter.getView(row, null, fragment.deviceList);
        return ((CheckListViewHolder) view.getTag()).checkBox.isChecked();
    }

    /** Taps the row and returns whether it was checked before. */
    private static boolean tap(UPnPFragment fragment, int row) {
        // The click goes straight to onItemClick with a row built from the adapter, so the device
        // list need not be laid out.
        View view = fragment.adapter.getView(row, null, fragment.deviceList);
        fragment.onItemClick(fragment.deviceList, view, row, 0);
        return ((CheckListViewHolder) view.getTag()).checkBox.isChecked();
    }
}
