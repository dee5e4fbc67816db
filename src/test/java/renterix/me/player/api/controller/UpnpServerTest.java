/*
 * Checks UPnP discovery against a minidlna server on loopback, found through the service that
 * MiniDlna.bindUpnp binds. On the network tab the test opens the server and its Browse Folders
 * entry, plays a video and downloads it. It then pages through a folder of 210 pictures and
 * finally stops the server to see its row removed. The finally block destroys the UPnP service and
 * stops minidlna, whether or not the steps pass.
 */
package renterix.me.player.api.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renterix.me.player.Hosts.waitFor;
import static renterix.me.player.api.controller.NetworkTab.index;
import static renterix.me.player.api.controller.NetworkTab.openFile;
import static renterix.me.player.api.controller.NetworkTab.openServer;
import static renterix.me.player.api.controller.NetworkTab.titles;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renterix.me.player.Hosts;
import renterix.me.player.MiniDlna;
import renterix.me.player.R;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.view.activity.CorePlayerActivity;
import renterix.me.player.view.fragment.ServerListFragment;
import renterix.me.player.view.service.BrowserUpnpService;

/**
 * A minidlna server on loopback, found by SSDP into the network tab's list, browsed (its folder of
 * 210 pictures page by page), its video played and downloaded; it leaves the list when it stops.
 */
@RunWith(RobolectricTestRunner.class)
public class UpnpServerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aDiscoveredServerIsBrowsedPagedPlayedAndDownloadedAndLeavesWhenItStops() throws Exception {
        // Hosts.online must run before discovery starts.
        Hosts.online(app);
        MiniDlna dlna = new MiniDlna(tmp.newFolder());
        BrowserUpnpService upnp = MiniDlna.bindUpnp(app);
        try {
            ServerListFragment tab = new ServerListFragment();
            FragmentActivity activity = Hosts.host(tab);
            ServerBrowserController controller = tab.serverListController;
            // openServer first waits for the row named after the server, which appears once SSDP
            // discovery has found it.
            openServer(controller, dlna.name);
            assertEquals("[Browse Folders, Music, Pictures, Video]", titles(controller));
            openFile(controller, activity, "Browse Folders");
            // Folders are listed in the background, so the test waits for the three entries before
            // reading their titles.
            waitFor(() -> controller.fileAdapter.getCount() == 3);
            assertEquals("[Many, clip.mpg, pic.jpg]", titles(controller));

            Intent play = openFile(controller, activity, "clip.mpg");
            assertEquals(CorePlayerActivity.class.getName(), play.getComponent().getClassName());
            String url = play.getStringExtra("video.path.extra");
            // The player receives the server's own HTTP URL for the media item, at the port
            // minidlna listens on.
            assertTrue(url, url.matches("http://127\\.0\\.0\\.1:" + dlna.port + "/MediaItems/\\d+\\.mpg"));
            // Services started earlier are cleared, so the next started service found is the
            // download.
            shadowOf(app).clearStartedServices();
            // Row 1 is clip.mpg in the listing [Many, clip.mpg, pic.jpg].
            controller.fileAdapter.getView(1, null, controller.fileListView).findViewById(R.id.item_iv_download).performClick();
            waitFor(() -> shadowOf(app).peekNextStartedService() != null);
            Hosts.runStartedService(app);
            File downloaded = new File(ApiRegistry.getStreamApi(app).getStatus(), "clip.mpg");
            byte[] clip = Files.readAllBytes(new File(dlna.media, "clip.mpg").toPath());
            waitFor(() -> downloaded.length() == clip.length);
            assertArrayEquals(clip, Files.readAllBytes(downloaded.toPath()));

            // 210 pictures come 200 at a time: the next page loads when the list is scrolled to its end.
            openFile(controller, activity, "Many");
            // The first page stops at 200 of the 210 pictures.
            waitFor(() -> controller.fileAdapter.getCount() == 200);
            controller.fileListView.setSelection(controller.fileListView.getCount() - 1);
            waitFor(() -> controller.fileListView.getLastVisiblePosition() == controller.fileListView.getCount() - 1);
            // State 0 is the idle scroll state; with the last row visible, it makes ScrollListener
            // load the next page.
            new ScrollListener(controller).onScrollStateChanged(controller.fileListView, 0);
            waitFor(() -> controller.fileAdapter.getCount() == 210);

            dlna.stop();
            // When the server stops, the discovery service drops it, and the row disappears from
            // the server list.
            waitFor(() -> index(controller, dlna.name) < 0);
        } finally {
            upnp.onDestroy();
            dlna.stop();
        }
    }
}
