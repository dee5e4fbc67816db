/*
 * Checks the high-speed download mode on a media server that has two movies: choosing it for the
 * first file shows a tip dialog, and the download starts only after OK is pressed. Choosing it
 * again for the second file shows no tip. Both files are then read from the downloads folder and
 * compared byte for byte with what the server was given.
 */
package renterix.me.player.api.controller;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static renterix.me.player.api.controller.MediaServerDownloadTest.assertDownloaded;
import static renterix.me.player.api.controller.MediaServerDownloadTest.clipAndFilm;
import static renterix.me.player.api.controller.MediaServerDownloadTest.download;
import static renterix.me.player.api.controller.MediaServerDownloadTest.movies;
import static renterix.me.player.api.controller.MediaServerDownloadTest.tap;
import static renterix.me.player.api.controller.NetworkTab.shown;

import android.app.Dialog;
import android.view.View;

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
import renterix.me.player.util.HeartbeatManager;
import renterix.me.player.view.activity.Launcher;
import renterix.me.player.view.activity.MainActivity;

/**
 * A media server's files downloaded in the high-speed mode (the udx transfer of the file's URL): the
 * first shows its tip until OK, the next shows none.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaServerUdxDownloadTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void theHighSpeedModeGivesTheFilesAndShowsItsTipOnce() throws Exception {
        byte[] clip = Hosts.bytes(300000);
        byte[] film = Hosts.bytes(200000);
        MediaServer server = MediaServer.start(clipAndFilm(temp, clip, film), 0, 31040, null, null);
        try {
            MainActivity main = Launcher.addServer(server.port()).get();
            ServerBrowserController controller = movies(main, "[clip.mp4, film.mp4]");
            // shown insists on exactly one visible view with the high-speed label, and clicking it
            // chooses that mode.
            shown(tap(download(controller, 0)), R.string.high_speend_down).performClick();
            // Choosing high speed the first time opens the tip, which is now the latest dialog.
            Dialog tip = ShadowDialog.getLatestDialog();
            shown(tip, R.string.udx_dialog_tip);
            View ok = tip.findViewById(R.id.confirm_ok);
            assertTrue(ok.isShown());
            // OK on the tip is what lets the first download start.
            ok.performClick();
            assertDownloaded(clip, "clip.mp4");

            // No remember box was ticked, so the second download asks for its mode again.
            Dialog modes = tap(download(controller, 1));
            shown(modes, R.string.high_speend_down).performClick();
            assertDownloaded(film, "film.mp4");
            // No dialog newer than the mode dialog means the tip was not shown a second time.
            assertSame(modes, ShadowDialog.getLatestDialog());
        } finally {
            // The heartbeat for the current server is stopped before the server itself, on both
            // the passing and the failing path.
            HeartbeatManager.getInstance().stop(VidonmeApplication.getInstance().getCurrentServer(),
                    RuntimeEnvironment.getApplication());
            server.stop();
        }
    }
}
