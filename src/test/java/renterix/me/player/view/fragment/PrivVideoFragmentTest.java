/*
 * Puts three videos on a ServerFixture, one under Movies and two under Home, and hosts
 * PrivVideoFragment, whose grid must list two of them: Beach by name first, then Party by the path
 * that MediaServer.win gives for its file. Tapping the second item must start CorePlayerActivity
 * with that path in the file extra and 4 in "video.type".
 */
package renterix.me.player.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import mediaserver.MediaServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renterix.me.player.R;
import renterix.me.player.ServerFixture;
import renterix.me.player.api.adapter.VideoGridAdapter;
import renterix.me.player.view.activity.CorePlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class PrivVideoFragmentTest {

    @Rule
    public ServerFixture fixture = new ServerFixture();

    @Test
    public void listsTheOtherVideosAndPlaysOne() throws Exception {
        fixture.file("Movies/Heist (2010).mkv", "m");
        fixture.file("Home/Beach.mp4", "b");
        // The converted path is kept because both the grid item and the player intent are compared
        // with it.
        String party = MediaServer.win(fixture.file("Home/Party.mkv", "p"));
        PrivVideoFragment fragment = new PrivVideoFragment();
        FragmentActivity activity = ServerFixture.host(fragment);
        GridView grid = (GridView) fragment.getView().findViewById(R.id.content_list);
        // The adapter arrives asynchronously, so the test waits until it holds two videos; the
        // Movies file is not among them.
        ServerFixture.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        VideoGridAdapter videos = (VideoGridAdapter) grid.getAdapter();
        // The name is shown without its extension.
        assertEquals("Beach", videos.getItems().get(0).name);
        assertEquals(party, videos.getItems().get(1).file);

        // Position 1 is Party, the item whose file was checked above.
        grid.performItemClick(null, 1, 1);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(CorePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(party, play.getStringExtra("video.vidonme.file"));
        assertEquals(4, play.getIntExtra("video.type", -1));
    }
}
