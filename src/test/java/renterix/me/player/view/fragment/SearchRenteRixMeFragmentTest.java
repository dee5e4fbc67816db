/*
 * Checks that typing a word into the search screen's action-bar field sorts the matching library
 * files into movie, TV show and other-video sections. Files are written through the ServerFixture
 * rule and the fragment is hosted by it. The section helper finds each section by its type tag and
 * returns its grid.
 */
package renterix.me.player.view.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renterix.me.player.R;
import renterix.me.player.ServerFixture;
import renterix.me.player.api.adapter.MovieGridAdapter;
import renterix.me.player.api.adapter.TvShowGridAdapter;
import renterix.me.player.api.adapter.VideoGridAdapter;

@RunWith(RobolectricTestRunner.class)
public class SearchRenteRixMeFragmentTest {

    @Rule
    public ServerFixture fixture = new ServerFixture();

    /**
     * Returns null while no section with that tag is in the results view yet, so the wait
     * condition can poll without a NullPointerException.
     */
    private static GridView section(View root, String type) {
        View section = root.findViewById(R.id.search_results_root).findViewWithTag(type);
        return section == null ? null : (GridView) section.findViewById(R.id.grid_view);
    }

    @Test
    public void searchesTheLibraryByAWord() throws Exception {
        // Night appears in one movie, in the show's folder and episode, and in one home video,
        // while Day Trip and Lunch must be left out.
        fixture.file("Movies/Night Moves (1975).mkv", "m");
        fixture.file("Movies/Day Trip (2000).mkv", "d");
        fixture.file("TV Shows/Night Shift/Night Shift S01E01.mkv", "t");
        fixture.file("Home/Night Walk.mp4", "w");
        fixture.file("Home/Lunch.mp4", "l");
        SearchRenteRixMeFragment fragment = new SearchRenteRixMeFragment();
        FragmentActivity activity = ServerFixture.host(fragment);
        View root = fragment.getView();

        ((EditText) activity.getActionBar().getCustomView().findViewById(R.id.search_edit_id)).setText("night");
        // Only the privideo section is waited for, and the movie and tvshow sections are read
        // right after it.
        ServerFixture.await(() -> section(root, "privideo") != null && section(root, "privideo").getAdapter() != null);
        // The movie title is expected without the year that its file name carries.
        assertEquals("Night Moves", ((MovieGridAdapter) section(root, "movie").getAdapter()).getItems().get(0).title);
        assertEquals(1, section(root, "movie").getAdapter().getCount());
        assertEquals("Night Shift", ((TvShowGridAdapter) section(root, "tvshow").getAdapter()).getItems().get(0).title);
        VideoGridAdapter others = (VideoGridAdapter) section(root, "privideo").getAdapter();
        // Lunch.mp4 does not hold the word, so one of the two home videos remains.
        assertEquals(1, others.getCount());
        assertEquals("Night Walk", others.getItems().get(0).name);
    }
}
