package renterix.me.player.api.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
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
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import renterix.me.player.Hosts;
import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.adapter.FragmentTabsAdapter;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.util.HeartbeatManager;
import renterix.me.player.view.activity.FragmentDialogActivity;
import renterix.me.player.view.activity.Launcher;
import renterix.me.player.view.activity.MainActivity;
import renterix.me.player.view.fragment.ServerListFragment;

/**
 * A media server's file downloaded from the network tab of the server's tabs, in the mode the user
 * picks: general (the server gives its download URL over the command channel) or high-speed (the
 * udx transfer); DownloadService fetches it into the downloads folder. A remembered mode holds
 * until Settings' reset.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaServerDownloadTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aServerFileIsDownloadedInTheModeTheUserPicks() throws Exception {
        File library = temp.newFolder("library");
        byte[] data = Hosts.bytes(300000);
        new File(library, "Movies").mkdirs();
        Files.write(new File(library, "Movies/clip.mp4").toPath(), data);
        byte[] film = Hosts.bytes(200000);
        Files.write(new File(library, "Movies/film.mp4").toPath(), film);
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
            waitFor(() -> "[clip.mp4, film.mp4]".equals(titles(controller)) && controller.fileListView.getChildCount() == 2);

            // At the start's screen size the row shows its file's name beside its buttons.
            View name = controller.fileListView.getChildAt(0).findViewById(R.id.item_tv_name);
            assertTrue(name.isShown() && name.getWidth() > 0);
            View download = controller.fileListView.getChildAt(0).findViewById(R.id.item_iv_download);
            assertTrue(download.isShown());
            // The services the start ran (the library scans) are not the download's.
            shadowOf(app).clearStartedServices();
            // The download asks for its mode, general (http) or high-speed (udx), with a box to remember it.
            Dialog modes = tap(download);
            shown(modes, R.string.select_down_mode);
            shown(modes, R.string.remember_select);
            shown(modes, R.string.general_down).performClick();
            File downloads = new File(ApiRegistry.getStreamApi(app).getStatus());
            assertDownloaded(data, new File(downloads, "clip.mp4"));

            // High-speed shows its tip, until OK tells it not to.
            View download2 = controller.fileListView.getChildAt(1).findViewById(R.id.item_iv_download);
            shown(tap(download2), R.string.high_speend_down).performClick();
            Dialog tip = ShadowDialog.getLatestDialog();
            shown(tip, R.string.udx_dialog_tip);
            View ok = tip.findViewById(R.id.confirm_ok);
            assertTrue(ok.isShown());
            ok.performClick();
            assertDownloaded(film, new File(downloads, "film.mp4"));
            // The box keeps the choice: no tip this time, and the next download asks nothing.
            Dialog again = tap(download);
            shown(again, R.string.remember_select).performClick();
            shown(again, R.string.high_speend_down).performClick();
            shadowOf(app).clearStartedServices();
            download2.performClick();
            waitFor(() -> shadowOf(app).peekNextStartedService() != null);
            assertSame(again, ShadowDialog.getLatestDialog());

            // Settings' reset forgets it: the download asks again.
            FragmentDialogActivity settings = Launcher.dialog(main, R.id.menu_settings);
            TextView reset = (TextView) settings.findViewById(R.id.cache_down_layout);
            assertTrue(reset.isShown());
            assertEquals(app.getString(R.string.clear_vms_down_mode), reset.getText().toString());
            reset.performClick();
            assertEquals(app.getString(R.string.clear_vms_down_mode_success), ShadowToast.getTextOfLatestToast());
            settings.onBackPressed();
            assertTrue(settings.isFinishing());
            shown(tap(download), R.string.select_down_mode);
        } finally {
            HeartbeatManager.getInstance().stop(VidonmeApplication.getInstance().getCurrentServer(), app);
            server.stop();
        }
    }

    /** Taps the view and waits for the dialog it opens once the server has answered. */
    static Dialog tap(View view) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        view.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private void assertDownloaded(byte[] data, File file) throws Exception {
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Hosts.runStartedService(app);
        waitFor(() -> file.length() == data.length);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
    }
}
