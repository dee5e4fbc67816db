package renterix.me.player.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.GridView;

import java.io.File;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

import mediaserver.MediaServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import renterix.me.player.Hosts;
import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.util.HeartbeatManager;
import renterix.me.player.util.JmDnsHelper;
import renterix.me.player.util.ScreenUtil;

/** A media server announced by mDNS while the main screen shows its local tabs is connected, and its tabs open. */
@RunWith(RobolectricTestRunner.class)
public class ServerDiscoveryTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void anAnnouncedServerOpensItsTabs() throws Exception {
        File library = temp.newFolder("library");
        new File(library, "Movies").mkdirs();
        new File(library, "Movies/Heist (2010).mkv").createNewFile();
        MediaServer server = MediaServer.start(library, 0, 31040, null, null);
        Application app = RuntimeEnvironment.getApplication();
        try {
            MainActivity main = Launcher.launch().get();
            // The main screen shows for a while (its guide overlays come up).
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Wi-Fi comes up once the main screen shows, so the app's own search (on the device's network
            // address) stays off; the discovery helper it would have made on the main thread is made here.
            Hosts.device(app);
            JmDnsHelper.getInstance();
            server.announce();
            // The record, browsed on 127.0.0.1, goes to the main screen as the discovery listener hands it on.
            try (JmDNS mdns = JmDNS.create(InetAddress.getByName("127.0.0.1"))) {
                ServiceInfo[] found = mdns.list("_vdmserver-jsonrpc-h._tcp.local.", 10000);
                assertEquals(1, found.length);
                assertEquals(server.port(), found[0].getPort());
                assertNull(found[0].getPropertyString("deviceid"));
                main.onDeviceAdded(found[0].getName(), found[0].getHostAddresses()[0], found[0].getPort(), null);
            }
            Hosts.waitFor(() -> ScreenUtil.screenMode == 2);
            assertEquals(5, main.viewPager.getAdapter().getCount());
            GridView grid = (GridView) main.getFragment(0).getView().findViewById(R.id.content_list);
            Hosts.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
            assertEquals("Media server", VidonmeApplication.getInstance().getCurrentServer().getName());
            HeartbeatManager.getInstance().stop(VidonmeApplication.getInstance().getCurrentServer(), app);
        } finally {
            server.stop();
        }
    }
}
