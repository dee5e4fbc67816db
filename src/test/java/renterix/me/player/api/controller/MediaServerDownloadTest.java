package renterix.me.player.api.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renterix.me.player.Hosts.waitFor;
import static renterix.me.player.api.controller.NetworkTab.openFile;
import static renterix.me.player.api.controller.NetworkTab.openServer;
import static renterix.me.player.api.controller.NetworkTab.titles;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.File;
import java.nio.file.Files;

import mediaserver.MediaServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renterix.me.player.Hosts;
import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.adapter.FragmentTabsAdapter;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.util.HeartbeatManager;
import renterix.me.player.view.activity.Launcher;
import renterix.me.player.view.activity.MainActivity;
import renterix.me.player.view.fragment.ServerListFragment;

/**
 * A media server's file downloaded from the network tab of the server's tabs: the server gives its
 * download URL over the command channel and DownloadService fetches it into the downloads folder.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaServerDownloadTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aServerFileIsDownloadedIntoTheDownloadsFolder() throws Exception {
        File library = temp.newFolder("library");
        byte[] data = Hosts.bytes(300000);
        new File(library, "Movies").mkdirs();
        Files.write(new File(library, "Movies/clip.mp4").toPath(), data);
        // The stored choice "download over http" skips the mode dialog.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("vms.down.mode", 1).commit();
        MediaServer server = MediaServer.start(library, 0, 31040, null, null);
        try {
            MainActivity main = Launcher.addServer(server.port()).get();
            // The network tab, the last of the server's tabs, lists the current server first.
            ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            ServerBrowserController controller = ((ServerListFragment) ((FragmentTabsAdapter) pager.getAdapter())
                    .getItem(pager.getCurrentItem())).serverListController;
            // The server's shares (it is named by its address), then the files of its Movies folder.
            openServer(controller, "127.0.0.1");
            openFile(controller, main, "Movies");
            waitFor(() -> "[clip.mp4]".equals(titles(controller)) && controller.fileListView.getChildCount() == 1);

            // At the start's screen size the row shows its file's name beside its buttons.
            View name = controller.fileListView.getChildAt(0).findViewById(R.id.item_tv_name);
            assertTrue(name.isShown() && name.getWidth() > 0);
            View download = controller.fileListView.getChildAt(0).findViewById(R.id.item_iv_download);
            assertTrue(download.isShown());
            // The services the start ran (the library scans) are not the download's.
            shadowOf(app).clearStartedServices();
            download.performClick();
            waitFor(() -> shadowOf(app).peekNextStartedService() != null);
            Hosts.runStartedService(app);
            File downloaded = new File(ApiRegistry.getStreamApi(app).getStatus(), "clip.mp4");
            waitFor(() -> downloaded.length() == data.length);
            assertArrayEquals(data, Files.readAllBytes(downloaded.toPath()));
        } finally {
            HeartbeatManager.getInstance().stop(VidonmeApplication.getInstance().getCurrentServer(), app);
            server.stop();
        }
    }
}
