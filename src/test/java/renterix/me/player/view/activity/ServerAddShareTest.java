/*
 * Starts a media server on a temporary library and connects the main screen to it through
 * Launcher.addServer. It then checks that the menu's add item is visible and starts the add media
 * source intent. That intent is built into a FragmentDialogActivity, whose content must be a
 * MediaTypeDialog showing the video type.
 */
package renterix.me.player.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;

import mediaserver.MediaServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.util.HeartbeatManager;
import renterix.me.player.view.dialog.MediaTypeDialog;

/** The add item of a media server's tabs opens the screen that adds a share to the server. */
@RunWith(RobolectricTestRunner.class)
public class ServerAddShareTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void theAddItemOpensTheAddShareScreen() throws Exception {
        MediaServer server = MediaServer.start(temp.newFolder("library"), 0, 31040, null, null);
        try {
            MainActivity main = Launcher.addServer(server.port()).get();

            // The options menu is read from the shadow, so the item is checked as the activity
            // created it.
            MenuItem add = shadowOf(main).getOptionsMenu().findItem(R.id.menu_add_sub);
            assertTrue(add.isVisible());
            Intent adding = Launcher.open(main, R.id.menu_add_sub);
            assertEquals("action.add.media.source", adding.getAction());
            // Robolectric does not launch started activities itself, so the intent is built into
            // the dialog activity by hand.
            FragmentDialogActivity dialog = Robolectric.buildActivity(FragmentDialogActivity.class, adding).setup().get();
            assertTrue(Launcher.dialogContent(dialog) instanceof MediaTypeDialog);
            assertTrue(dialog.findViewById(R.id.video_type).isShown());
        } finally {
            // Stops the heartbeat of whatever server the app holds as current, then the media
            // server, even when an assertion failed.
            HeartbeatManager.getInstance().stop(VidonmeApplication.getInstance().getCurrentServer(),
                    RuntimeEnvironment.getApplication());
            server.stop();
        }
    }
}
