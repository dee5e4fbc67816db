/*
 * Checks that ticking the remember box in a media server's download-mode dialog makes later
 * downloads skip the dialog, and that the Settings reset brings the question back. It builds on
 * the shared steps in MediaServerDownloadTest and NetworkTab: start a server with two movies, open
 * its Movies folder on the network tab, download both, reset, then tap again. The finally block
 * stops the heartbeat for the current server before stopping the server.
 */
package renterix.me.player.api.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static renterix.me.player.api.controller.MediaServerDownloadTest.assertDownloaded;
import static renterix.me.player.api.controller.MediaServerDownloadTest.clipAndFilm;
import static renterix.me.player.api.controller.MediaServerDownloadTest.download;
import static renterix.me.player.api.controller.MediaServerDownloadTest.movies;
import static renterix.me.player.api.controller.MediaServerDownloadTest.tap;
import static renterix.me.player.api.controller.NetworkTab.shown;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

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
import renterix.me.player.util.HeartbeatManager;
import renterix.me.player.view.activity.FragmentDialogActivity;
import renterix.me.player.view.activity.Launcher;
import renterix.me.player.view.activity.MainActivity;

/** The download mode dialog's remember box: the next download asks nothing, until Settings' reset. */
@RunWith(RobolectricTestRunner.class)
public class DownloadModeRememberTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void aRememberedModeIsUsedWithoutAskingUntilSettingsResetIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] clip = Hosts.bytes(300000);
        byte[] film = Hosts.bytes(200000);
        MediaServer server = MediaServer.start(clipAndFilm(temp, clip, film), 0, 31040, null, null);
        try {
            MainActivity main = Launcher.addServer(server.port()).get();
            ServerBrowserController controller = movies(main, "[clip.mp4, film.mp4]");
            // tap waits until a new dialog is showing, so the mode question is already on screen
            // before its views are looked up.
            Dialog modes = tap(download(controller, 0));
            // The remember box has to be ticked before the mode is chosen, since choosing the
            // general mode starts the download.
            shown(modes, R.string.remember_select).performClick();
            shown(modes, R.string.general_down).performClick();
            assertDownloaded(clip, "clip.mp4");
            // The second download is clicked directly rather than through tap, because tap would
            // wait forever for a dialog that should not open.
            download(controller, 1).performClick();
            assertDownloaded(film, "film.mp4");
            // If the latest dialog is still the first mode dialog, the second download opened no
            // new question.
            assertSame(modes, ShadowDialog.getLatestDialog());

            // Settings open as a FragmentDialogActivity from the main activity's settings menu
            // item.
            FragmentDialogActivity settings = Launcher.dialog(main, R.id.menu_settings);
            TextView reset = (TextView) settings.findViewById(R.id.cache_down_layout);
            assertTrue(reset.isShown());
            assertEquals(app.getString(R.string.clear_vms_down_mode), reset.getText().toString());
            // The click clears the remembered mode, and the success toast confirms it.
            reset.performClick();
            assertEquals(app.getString(R.string.clear_vms_down_mode_success), ShadowToast.getTextOfLatestToast());
            settings.onBackPressed();
            assertTrue(settings.isFinishing());
            // With the mode forgotten, tapping download brings the mode question up again, titled
            // select_down_mode.
            shown(tap(download(controller, 0)), R.string.select_down_mode);
        } finally {
            HeartbeatManager.getInstance().stop(VidonmeApplication.getInstance().getCurrentServer(), app);
            server.stop();
        }
    }
}
