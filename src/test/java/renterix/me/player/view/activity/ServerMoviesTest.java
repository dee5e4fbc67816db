/*
 * Fills a library with 25 movie files, connects to a server serving it, and waits for the movies
 * grid's first page. Refresh is then clicked twice in a row so two loads overlap. After the grid
 * fills again, the test checks that it holds one page and its footer with no repeated title.
 */
package renterix.me.player.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import renterix.me.player.Hosts;
import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.adapter.MovieGridAdapter;
import renterix.me.player.util.HeartbeatManager;

/** The movies tab lists each page once, even when loads overlap (refresh tapped again before the answer). */
@RunWith(RobolectricTestRunner.class)
public class ServerMoviesTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void overlappingLoadsListThePageOnce() throws Exception {
        File library = temp.newFolder("library");
        // 25 files is more than the 20 a page shows, so the first page ends with a footer item;
        // names run Film 01 to Film 25.
        for (int i = 1; i <= 25; i++) {
            new File(library, "Movies").mkdirs();
            new File(library, String.format("Movies/Film %02d (2001).mkv", i)).createNewFile();
        }
        MediaServer server = MediaServer.start(library, 0, 31040, null, null);
        try {
            MainActivity main = Launcher.addServer(server.port()).get();
            GridView grid = (GridView) main.getFragment(0).getView().findViewById(R.id.content_list);
            // 21 is the 20 movies of the first page plus the footer.
            Hosts.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 21);

            MenuItem refresh = shadowOf(main).getOptionsMenu().findItem(R.id.action_refresh);
            assertTrue(refresh.isVisible());
            assertTrue(shadowOf(main).clickMenuItem(R.id.action_refresh));
            // The second click comes before the first load's answer is handled, giving two loads
            // in flight.
            assertTrue(shadowOf(main).clickMenuItem(R.id.action_refresh));
            // Waits until the reloaded grid holds more than one item.
            Hosts.waitFor(() -> grid.getAdapter().getCount() > 1);
            // Time for a second answer, had one been taken.
            Thread.sleep(500);
            // Runs any answer the sleep let arrive, so a second append would show in the count.
            shadowOf(Looper.getMainLooper()).idle();
            List<VideoModel.MovieDetail> movies = ((MovieGridAdapter) grid.getAdapter()).getItems();
            // The first page and the footer that loads the next one.
            assertEquals(21, movies.size());
            HashSet<String> titles = new HashSet<String>();
            // Index 20 is the footer, so only the first 20 entries are movies; a set of 20
            // distinct titles means none was listed twice.
            for (VideoModel.MovieDetail movie : movies.subList(0, 20)) {
                titles.add(movie.title);
            }
            assertEquals(20, titles.size());
        } finally {
            HeartbeatManager.getInstance().stop(VidonmeApplication.getInstance().getCurrentServer(),
                    RuntimeEnvironment.getApplication());
            server.stop();
        }
    }
}
