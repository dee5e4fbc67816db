package renterix.me.player.api.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;
import static renterix.me.player.Hosts.waitFor;
import static renterix.me.player.api.controller.NetworkTab.openFile;
import static renterix.me.player.api.controller.NetworkTab.openServer;
import static renterix.me.player.api.controller.NetworkTab.titles;

import android.app.Application;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renterix.me.player.Hosts;
import renterix.me.player.R;
import renterix.me.player.ServerFixture;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.view.fragment.ServerListFragment;

/**
 * A media server's file downloaded from the network tab's download button: the server gives its
 * download URL over the command channel and DownloadService fetches it into the downloads folder.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaServerDownloadTest {

    @Rule
    public ServerFixture fixture = new ServerFixture();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aServerFileIsDownloadedIntoTheDownloadsFolder() throws Exception {
        Hosts.device(app);
        byte[] data = Hosts.bytes(300000);
        File movies = new File(fixture.folder.getRoot(), "Movies");
        movies.mkdirs();
        Files.write(new File(movies, "clip.mp4").toPath(), data);
        // The stored choice "download over http" skips the mode dialog.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("vms.down.mode", 1).commit();

        ServerListFragment tab = new ServerListFragment();
        FragmentActivity activity = Hosts.host(tab);
        ServerBrowserController controller = tab.serverListController;
        // The server's shares, then the files of its Movies folder.
        openServer(controller, "Stand-in");
        openFile(controller, activity, "Movies");
        waitFor(() -> "[clip.mp4]".equals(titles(controller)));

        controller.fileAdapter.getView(0, null, controller.fileListView).findViewById(R.id.item_iv_download).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Hosts.runStartedService(app);
        File downloaded = new File(ApiRegistry.getStreamApi(app).getStatus(), "clip.mp4");
        waitFor(() -> downloaded.length() == data.length);
        assertArrayEquals(data, Files.readAllBytes(downloaded.toPath()));
    }
}
