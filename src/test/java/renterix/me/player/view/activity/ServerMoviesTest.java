package renterix.me.player.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.GridView;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import jsonrpc.api.call.model.VideoModel;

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
import renterix.me.player.api.adapter.MovieGridAdapter;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.HeartbeatManager;

/** The movies tab lists each page once, even when loads overlap (refresh tapped again before the answer). */
@RunWith(RobolectricTestRunner.class)
public class ServerMoviesTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void overlappingLoadsListThePageOnce() throws Exception {
        File library = temp.newFolder("library");
        for (int i = 1; i <= 25; i++) {
            new File(library, "Movies").mkdirs();
            new File(library, String.format("Movies/Film %02d (2001).mkv", i)).createNewFile();
        }
        MediaServer server = MediaServer.start(library, 0, 31040, null, null);
        Application app = RuntimeEnvironment.getApplication();
        NetworkShare saved = ApiRegistry.getFolderApi(app).save(new NetworkShare(null, "Home", null, null,
                "127.0.0.1", server.port(), null, "RenteRixMe", null, null));
        app.getSharedPreferences("renterix.me.pre", 0).edit()
                .putInt("renterix.me.last.server.id", saved.getId()).commit();
        Hosts.device(app);
        try {
            ActivityController<? extends Activity> splash = Launcher.splash();
            Hosts.waitFor(() -> VidonmeApplication.getInstance().getCurrentServer() != null);
            MainActivity main = Launcher.toMain(splash).get();
            GridView grid = (GridView) main.getFragment(0).getView().findViewById(R.id.content_list);
            Hosts.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 21);

            MenuItem refresh = shadowOf(main).getOptionsMenu().findItem(R.id.action_refresh);
            assertTrue(refresh.isVisible());
            assertTrue(shadowOf(main).clickMenuItem(R.id.action_refresh));
            assertTrue(shadowOf(main).clickMenuItem(R.id.action_refresh));
            Hosts.waitFor(() -> grid.getAdapter().getCount() > 1);
            // Time for a second answer, had one been taken.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            List<VideoModel.MovieDetail> movies = ((MovieGridAdapter) grid.getAdapter()).getItems();
            // The first page and the footer that loads the next one.
            assertEquals(21, movies.size());
            HashSet<String> titles = new HashSet<String>();
            for (VideoModel.MovieDetail movie : movies.subList(0, 20)) {
                titles.add(movie.title);
            }
            assertEquals(20, titles.size());
        } finally {
            HeartbeatManager.getInstance().stop(saved, app);
            server.stop();
        }
    }
}
