/*
 * Saves a server record through the folder API, points the last-server preference at its id, and
 * starts the splash with the media server running. Once the app reports a current server, the test
 * moves to the main screen and checks screen mode 2 and the five server tabs in order. finally
 * stops the saved server's heartbeat and the media server.
 */
package renterix.me.player.view.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v4.view.PagerAdapter;

import java.io.File;

import mediaserver.MediaServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import renterix.me.player.Hosts;
import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.HeartbeatManager;
import renterix.me.player.util.ScreenUtil;

/** With the saved media server answering, the splash connects to it and the main screen opens its tabs. */
@RunWith(RobolectricTestRunner.class)
public class SplashServerTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void opensTheServerTabsWhenTheSavedServerAnswers() throws Exception {
        MediaServer server = MediaServer.start(temp.newFolder("library"), 0, 0, null, null);
        Application app = RuntimeEnvironment.getApplication();
        // Host and port point at the server started above, and the returned copy carries the id
        // the preference needs.
        NetworkShare saved = ApiRegistry.getFolderApi(app).save(new NetworkShare(null, "Home", null, null,
                "127.0.0.1", server.port(), null, "RenteRixMe", null, null));
        app.getSharedPreferences("renterix.me.pre", 0).edit()
                .putInt("renterix.me.last.server.id", saved.getId()).commit();
        Hosts.device(app);
        try {
            ActivityController<? extends Activity> splash = Launcher.splash();
            // The probe pings the saved server on a worker thread.
            Hosts.waitFor(() -> VidonmeApplication.getInstance().getCurrentServer() != null);
            // Launcher.toMain takes the splash controller and hands back the main screen's
            // controller, used for teardown below.
            ActivityController<MainActivity> main = Launcher.toMain(splash);

            assertEquals(2, ScreenUtil.screenMode);
            PagerAdapter tabs = main.get().viewPager.getAdapter();
            assertEquals(5, tabs.getCount());
            // Tab order is movies, TV shows, private video, pictures, network; other tests select
            // pages by these indexes.
            assertEquals(app.getString(R.string.nav_movies), tabs.getPageTitle(0));
            assertEquals(app.getString(R.string.nav_tv_shows), tabs.getPageTitle(1));
            assertEquals(app.getString(R.string.tab_privatevideo_title), tabs.getPageTitle(2));
            assertEquals(app.getString(R.string.type_picture), tabs.getPageTitle(3));
            assertEquals(app.getString(R.string.tab_network), tabs.getPageTitle(4));
            // Ends the main screen's lifecycle before finally stops the heartbeat.
            main.pause().stop().destroy();
        } finally {
            // Stopping saved rather than getCurrentServer stops the heartbeat even if no current
            // server was ever set.
            HeartbeatManager.getInstance().stop(saved, app);
            server.stop();
        }
    }
}
