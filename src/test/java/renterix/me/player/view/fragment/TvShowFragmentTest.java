/*
 * Hosts the TV show grid over a library of two shows, opens Night Shift's detail dialog, and plays
 * the first episode of season two from its season popup. Night Shift has two season-one episodes
 * and one in season two, so the popup must show two season buttons, two episodes at first and one
 * after switching. The intent that starts the player is checked for the path that MediaServer.win
 * gives for that episode, along with its season and type extras.
 */
package renterix.me.player.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import mediaserver.MediaServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import renterix.me.player.R;
import renterix.me.player.ServerFixture;
import renterix.me.player.api.adapter.TvShowGridAdapter;
import renterix.me.player.view.activity.CorePlayerActivity;
import renterix.me.player.view.dialog.TvShowDetailDialog;

@RunWith(RobolectricTestRunner.class)
public class TvShowFragmentTest {

    @Rule
    public ServerFixture fixture = new ServerFixture();

    @Test
    public void opensAShowsSeasonsAndPlaysAnEpisode() throws Exception {
        fixture.file("TV Shows/Garden (2018)/Garden S01E01.mkv", "g");
        fixture.file("TV Shows/Night Shift (2019)/Night Shift S01E01.mkv", "n11");
        fixture.file("TV Shows/Night Shift (2019)/Night Shift S01E02.mkv", "n12");
        // The path kept here is what the player intent must carry as its file extra.
        String s2e1 = MediaServer.win(fixture.file("TV Shows/Night Shift (2019)/Night Shift S02E01.mkv", "n21"));
        TvShowFragment fragment = new TvShowFragment();
        FragmentActivity activity = ServerFixture.host(fragment);
        GridView grid = (GridView) fragment.getView().findViewById(R.id.content_list);
        // The count is two, not four, because the grid lists shows and the three Night Shift files
        // fold into one entry.
        ServerFixture.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // The test does not fix the order of the two shows, so the position of Night Shift is
        // looked up by its title.
        int show = "Night Shift".equals(((TvShowGridAdapter) grid.getAdapter()).getItems().get(0).title) ? 0 : 1;

        // No row view is passed, and the position also serves as the item id.
        grid.performItemClick(null, show, show);
        TvShowDetailDialog dialog = (TvShowDetailDialog) ShadowDialog.getLatestDialog();
        assertEquals("Night Shift", dialog.titleView.getText().toString());
        // Waits, by reading the private field through reflection, until the dialog holds its
        // episodes, so OK has them to show.
        ServerFixture.await(() -> ReflectionHelpers.getField(dialog, "episodes") != null);
        dialog.okButton.performClick();
        PopupWindow seasons = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(seasons.isShowing());
        LinearLayout seasonButtons = (LinearLayout) seasons.getContentView().findViewById(R.id.season_container);
        assertEquals(2, seasonButtons.getChildCount());
        GridView episodes = (GridView) seasons.getContentView().findViewById(R.id.episode_grid);
        // Season one is shown first, with S01E01 and S01E02.
        assertEquals(2, episodes.getAdapter().getCount());

        TextView second = (TextView) seasonButtons.getChildAt(1).findViewById(R.id.season_text);
        assertEquals("S2", second.getText().toString());
        // Switching to the second season leaves its one episode, S02E01.
        second.performClick();
        assertEquals(1, episodes.getAdapter().getCount());
        // A row view is built straight from the adapter and its episode button clicked, so the
        // grid need not be laid out.
        episodes.getAdapter().getView(0, null, episodes).findViewById(R.id.episode_button).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(CorePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(s2e1, play.getStringExtra("video.vidonme.file"));
        assertEquals(1, play.getIntExtra("video.vidonme.season", -1));
        // The type extra is 2 on this screen, where the movie screen's play intent carries 3.
        assertEquals(2, play.getIntExtra("video.type", -1));
    }
}
