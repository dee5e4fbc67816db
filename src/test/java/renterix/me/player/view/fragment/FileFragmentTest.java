/*
 * Drives PhotoFragment's picture-source grid against a ServerFixture holding four files in two
 * folders, then follows the intents it starts. Tapping the Holidays source must start an intent
 * that builds a FragmentManagerActivity listing only that folder's two images, with notes.txt left
 * out. Tapping the second image must start SlideActivity with that image's position in the
 * "pic.posotion" extra.
 */
package renterix.me.player.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import renterix.me.player.R;
import renterix.me.player.ServerFixture;
import renterix.me.player.model.MediaFile;
import renterix.me.player.model.MediaSource;
import renterix.me.player.view.activity.FragmentManagerActivity;
import renterix.me.player.view.activity.SlideActivity;

@RunWith(RobolectricTestRunner.class)
public class FileFragmentTest {

    @Rule
    public ServerFixture fixture = new ServerFixture();

    @Test
    public void listsThePictureSourcesOpensOneAndOpensAPicture() throws Exception {
        fixture.file("Pictures/Holidays/Beach.jpg", "jpeg");
        fixture.file("Pictures/Holidays/Boat.png", "png");
        fixture.file("Pictures/Holidays/notes.txt", "text");
        fixture.file("Pictures/Garden/Rose.jpg", "jpeg");
        PhotoFragment photos = new PhotoFragment();
        FragmentActivity activity = ServerFixture.host(photos);
        GridView sources = (GridView) photos.getView().findViewById(R.id.content_list);
        // The adapter arrives asynchronously, so the test waits until it exists and holds both
        // sources, Holidays and Garden.
        ServerFixture.await(() -> sources.getAdapter() != null && sources.getAdapter().getCount() == 2);
        // The two sources come in no fixed order, so Holidays is found by name: if item 0 is
        // Holidays it is 0, otherwise 1.
        int holidays = "Holidays".equals(((MediaSource) sources.getAdapter().getItem(0)).getName()) ? 0 : 1;

        sources.performItemClick(null, holidays, holidays);
        Intent open = shadowOf(activity).getNextStartedActivity();
        FragmentManagerActivity folder = Robolectric.buildActivity(FragmentManagerActivity.class, open).setup().get();
        GridView files = (GridView) folder.findViewById(R.id.file_grid);
        // Two entries, not three, because the text file is not listed.
        ServerFixture.await(() -> files.getAdapter() != null && files.getAdapter().getCount() == 2);
        // Beach.jpg is at index 0, so index 1, which is tapped next, is Boat.png.
        assertEquals("Beach.jpg", ((MediaFile) files.getAdapter().getItem(0)).getTitle());

        files.performItemClick(files.getAdapter().getView(1, null, files), 1, 1);
        Intent slide = shadowOf(folder).getNextStartedActivity();
        assertEquals(SlideActivity.class.getName(), slide.getComponent().getClassName());
        // The position tapped must reach the slideshow unchanged; -1 would mean the extra is
        // missing.
        assertEquals(1, slide.getIntExtra("pic.posotion", -1));
    }
}
