package renterix.me.player.api.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renterix.me.player.Hosts.waitFor;
import static renterix.me.player.api.controller.NetworkTab.openFile;
import static renterix.me.player.api.controller.NetworkTab.openServer;
import static renterix.me.player.api.controller.NetworkTab.shown;
import static renterix.me.player.api.controller.NetworkTab.titles;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowDialog;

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
 * A media server's file downloaded from the network tab of the server's tabs: the download asks for
 * its mode, and the general one (the server gives its download URL over the command channel) has
 * DownloadService fetch the file into the downloads folder.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaServerDownloadTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theDownloadAsksForItsModeAndTheGeneralOneGivesTheFile() throws Exception {
        File library = temp.newFolder("library");
        byte[] data = Hosts.bytes(300000);
        new File(library, "Movies").mkdirs();
        Files.write(new File(library, "Movies/clip.mp4").toPath(), data);
        MediaServer server = MediaServer.start(library, 0, 31040, null, null);
        try {
            MainActivity main = Launcher.addServer(server.port()).get();
            ServerBrowserController controller = movies(main, "[clip.mp4]");
            // At the start's screen size the row shows its file's name beside its buttons.
            View name = controller.fileListView.getChildAt(0).findViewById(R.id.item_tv_name);
            assertTrue(name.isShown() && name.getWidth() > 0);
            // The download asks for its mode, general (http) or high-speed (udx), with a box to remember it.
            Dialog modes = tap(download(controller, 0));
            shown(modes, R.string.select_down_mode);
            shown(modes, R.string.remember_select);
            shown(modes, R.string.high_speend_down);
            shown(modes, R.string.general_down).performClick();
            assertDownloaded(data, "clip.mp4");
        } finally {
            HeartbeatManager.getInstance().stop(VidonmeApplication.getInstance().getCurrentServer(), app);
            server.stop();
        }
    }

    /** A library whose Movies folder holds clip.mp4 and film.mp4 with the given bytes. */
    static File clipAndFilm(TemporaryFolder temp, byte[] clip, byte[] film) throws Exception {
        File library = temp.newFolder("library");
        new File(library, "Movies").mkdirs();
        Files.write(new File(library, "Movies/clip.mp4").toPath(), clip);
        Files.write(new File(library, "Movies/film.mp4").toPath(), film);
        return library;
    }

    /**
     * The network tab, the last of the server's tabs, lists the current server (named by its
     * address) first: its shares, then the files of its Movies folder, listed as files reads.
     */
    static ServerBrowserController movies(MainActivity main, String files) throws Exception {
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        ServerBrowserController controller = ((ServerListFragment) ((FragmentTabsAdapter) pager.getAdapter())
                .getItem(pager.getCurrentItem())).serverListController;
        openServer(controller, "127.0.0.1");
        openFile(controller, main, "Movies");
        waitFor(() -> files.equals(titles(controller))
                && controller.fileListView.getChildCount() == controller.fileAdapter.getCount());
        // The services the start ran (the library scans) are not the downloads'.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        return controller;
    }

    /** The row's download button, shown. */
    static View download(ServerBrowserController controller, int row) {
        View download = controller.fileListView.getChildAt(row).findViewById(R.id.item_iv_download);
        assertTrue(download.isShown());
        return download;
    }

    /** Taps the view and waits for the dialog it opens once the server has answered. */
    static Dialog tap(View view) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        view.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Runs the download the app started and checks the file in the downloads folder. */
    static void assertDownloaded(byte[] data, String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(ApiRegistry.getStreamApi(app).getStatus(), name);
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Hosts.runStartedService(app);
        waitFor(() -> file.length() == data.length);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
    }
}
