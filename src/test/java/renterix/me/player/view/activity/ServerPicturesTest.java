package renterix.me.player.view.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;
import android.widget.GridView;

import java.io.File;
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
import renterix.me.player.util.HeartbeatManager;

/** Refresh on the pictures tab of a media server reloads the server's picture sources. */
@RunWith(RobolectricTestRunner.class)
public class ServerPicturesTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void refreshShowsASourceAddedOnTheServer() throws Exception {
        File library = temp.newFolder("library");
        new File(library, "Pictures/Holidays").mkdirs();
        new File(library, "Pictures/Holidays/Beach.jpg").createNewFile();
        MediaServer server = MediaServer.start(library, 0, 31040, null, null);
        try {
            MainActivity main = Launcher.addServer(server.port()).get();
            main.viewPager.setCurrentItem(3);
            shadowOf(Looper.getMainLooper()).idle();
            GridView grid = (GridView) main.getFragment(3).getView().findViewById(R.id.content_list);
            Hosts.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);

            new File(library, "Pictures/Garden").mkdirs();
            new File(library, "Pictures/Garden/Rose.jpg").createNewFile();
            MenuItem refresh = shadowOf(main).getOptionsMenu().findItem(R.id.media_menu_refresh);
            assertTrue(refresh.isVisible());
            assertTrue(shadowOf(main).clickMenuItem(R.id.media_menu_refresh));
            Hosts.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        } finally {
            HeartbeatManager.getInstance().stop(VidonmeApplication.getInstance().getCurrentServer(),
                    RuntimeEnvironment.getApplication());
            server.stop();
        }
    }
}
