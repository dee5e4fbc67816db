/*
 * Exercises the movie grid against a library served by the ServerFixture rule: paging, the saved
 * sort order, the genre and year filter popup, the detail dialog and playback. The first test
 * writes 25 movies and saves a sort bundle before the fragment is hosted, then checks the first
 * page, loads the second through a scroll-idle event, narrows the list by genre and year, and
 * resets it. The second test writes one movie with an info file, opens its detail dialog, checks
 * the intent that its OK button starts and reads the file back through the play URL. The helpers
 * turn the grid's adapter into titles and find filter values by their name key.
 */
package renterix.me.player.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jsonrpc.api.call.model.VideoModel;

import mediaserver.MediaServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import renterix.me.player.R;
import renterix.me.player.ServerFixture;
import renterix.me.player.api.adapter.MovieGridAdapter;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.util.SortPreferences;
import renterix.me.player.view.activity.CorePlayerActivity;
import renterix.me.player.view.dialog.MovieDetailDialog;
import renterix.me.player.view.dialog.MovieListDialog;

@RunWith(RobolectricTestRunner.class)
public class VMovieFragmentTest {

    @Rule
    public ServerFixture fixture = new ServerFixture();

    /**
     * A null item in the adapter becomes a null title rather than being skipped, so a trailing
     * empty slot counts in the list size.
     */
    private static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<String>();
        List<VideoModel.MovieDetail> movies = ((MovieGridAdapter) grid.getAdapter()).getItems();
        // A null item list gives an empty result.
        for (VideoModel.MovieDetail movie : movies == null ? new ArrayList<VideoModel.MovieDetail>() : movies) {
            titles.add(movie == null ? null : movie.title);
        }
        return titles;
    }

    /** Opens a row of the filter popup and picks the value named name from the list it loads. */
    private static void choose(FrameLayout screen, int row, String name) throws Exception {
        // The popup container holds the filter's row list as its first child and the value list as
        // its second.
        ListView rows = (ListView) screen.getChildAt(0).findViewById(R.id.screen_name_list);
        rows.performItemClick(null, row, row);
        ListView values = (ListView) screen.getChildAt(1).findViewById(R.id.screen_type_list);
        // The wait passes only once the name is found past the first position of the loaded values
        // list.
        ServerFixture.await(() -> indexOf(values, name) > 0);
        values.performItemClick(null, indexOf(values, name), 0);
    }

    /**
     * Each value is a Map whose name key holds the shown text; an unset adapter or a missing name
     * gives -1.
     */
    private static int indexOf(ListView values, String name) {
        for (int i = 0; values.getAdapter() != null && i < values.getAdapter().getCount(); i++) {
            if (name.equals(((Map<?, ?>) values.getAdapter().getItem(i)).get("name"))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void listsMoviesPageByPageSortedAndFilteredByGenreAndYear() throws Exception {
        // Films 1 to 10 go in Comedy and 11 to 25 in Drama, and even numbers get the year 2004
        // while odd ones get 1999, so Film 04 is a 2004 comedy and Film 13 a 1999 drama.
        for (int i = 1; i <= 25; i++) {
            fixture.file(String.format("Movies/%s/Film %02d (%d).mkv", i <= 10 ? "Comedy" : "Drama", i,
                    i % 2 == 0 ? 2004 : 1999), "video " + i);
        }
        // Sort 2 with order 0 is saved before the fragment exists, so the grid's first load
        // already uses it, and the titles come back from Film 25 downward.
        Bundle byTitleDescending = new Bundle();
        byTitleDescending.putInt("sort", 2);
        byTitleDescending.putInt("order", 0);
        SortPreferences.getInstance().saveMovieSortBundle(byTitleDescending);

        VMovieFragment fragment = new VMovieFragment();
        FragmentActivity activity = ServerFixture.host(fragment);
        GridView grid = (GridView) fragment.getView().findViewById(R.id.content_list);
        ServerFixture.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        List<String> page = titles(grid);
        // The first page holds 20 films, Film 25 down to Film 06, plus a 21st slot that is null.
        assertEquals(21, page.size());
        assertEquals("Film 25", page.get(0));
        assertEquals("Film 06", page.get(19));
        assertNull(page.get(20));

        // Scrolled to the end, the grid asks for the next page.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // The grid is measured and laid out at 480 by 4000 pixels, so it has a size before the
        // scroll callback runs.
        grid.layout(0, 0, 480, 4000);
        // The grid's private scroll listener is fetched by reflection and told that scrolling went
        // idle, which makes it ask for the next page.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(grid, "mOnScrollListener");
        scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second page adds the last five films, so 20 plus 5 gives 25 with no trailing null,
        // ending at Film 01.
        ServerFixture.await(() -> titles(grid).size() == 25);
        assertEquals("Film 01", titles(grid).get(24));

        fragment.updateView();
        // The filter popup is reached through MovieListDialog's instance for the activity, and its
        // popup_container holds the filter screens that choose works on.
        FrameLayout screen = (FrameLayout) MovieListDialog.getInstance(activity).getContentView()
                .findViewById(R.id.popup_container);
        // Row 2 picks the genre, and Comedy leaves Films 1 to 10.
        choose(screen, 2, "Comedy");
        ServerFixture.await(() -> titles(grid).size() == 10);
        // Row 1 then picks the year, and the 2004 comedies are the even-numbered ones, 2, 4, 6, 8
        // and 10, still sorted downward.
        choose(screen, 1, "2004");
        ServerFixture.await(() -> titles(grid).size() == 5);
        assertEquals("[Film 10, Film 08, Film 06, Film 04, Film 02]", titles(grid).toString());

        // Reset drops the genre and the year, so the first page of all the movies shows again.
        screen.getChildAt(0).findViewById(R.id.screen_reset).performClick();
        // The count is back to 21: the 20-film first page plus its null slot.
        ServerFixture.await(() -> titles(grid).size() == 21);
    }

    @Test
    public void opensAMovieWithItsCastAndPlaysItFromTheCommandChannelsUrl() throws Exception {
        // The path kept here is what the play intent's file extra must hold.
        String file = MediaServer.win(fixture.file("Movies/Heist (2010).mkv", "heist bytes"));
        // The info file beside the movie gives the plot and two cast entries, each an actor and a
        // role.
        fixture.file("Movies/Heist (2010).info", "plot=A bank job\ncast=Ann Lee as Safecracker; Bo Kim as Driver\n");
        VMovieFragment fragment = new VMovieFragment();
        FragmentActivity activity = ServerFixture.host(fragment);
        GridView grid = (GridView) fragment.getView().findViewById(R.id.content_list);
        ServerFixture.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);

        // Position 0 is the only movie, and clicking it opens its detail dialog.
        grid.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MovieDetailDialog);
        // Waits until the dialog's rating container has been filled to four children before its
        // text is read.
        ServerFixture.await(() -> ((MovieDetailDialog) dialog).ratingContainer.getChildCount() == 4);
        // pathView shows the plot line from the info file.
        assertEquals("A bank job", ((MovieDetailDialog) dialog).pathView.getText().toString());

        ((MovieDetailDialog) dialog).okButton.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(CorePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(file, play.getStringExtra("video.vidonme.file"));
        // The name extra is the file name without its year.
        assertEquals("Heist", play.getStringExtra("video.name"));
        assertEquals(3, play.getIntExtra("video.type", -1));

        // The user API is asked for the file's play URL with the string original, and the URL
        // comes back as the title of the returned object.
        String url = ApiRegistry.getUserApi(activity).getPlayUrl(file, "original").getTitle();
        // Opening that URL streams the file's bytes, so the body must equal the heist bytes
        // written above.
        try (InputStream in = new URL(url).openStream()) {
            assertEquals("heist bytes", new String(in.readAllBytes(), "UTF-8"));
        }
    }
}
