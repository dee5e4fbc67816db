/*
 * Draws a 1600 by 1200 JPEG into a picture folder of a temporary library, serves it, and connects
 * the main screen to the server's pictures tab. A second folder made afterwards must appear once
 * refresh is tapped. The test then follows the user path through activities built by hand from
 * each started intent: source grid, album grid and slideshow. It checks that the slideshow's full
 * bitmap is the whole picture scaled down and not the thumbnail. It then taps Save and compares
 * the downloaded bytes with the original file.
 */
package renterix.me.player.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import mediaserver.MediaServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import renterix.me.player.Hosts;
import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.model.MediaSource;
import renterix.me.player.util.HeartbeatManager;
import renterix.me.player.widget.zoomview.GalleryTouchImageView;

/**
 * Refresh on the pictures tab of a media server reloads the server's picture sources; a source's
 * picture, larger than the screen, opens whole in the slideshow, whose shown Save downloads it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServerPicturesTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void refreshShowsASourceAddedOnTheServerAndAPictureOpensAndSaves() throws Exception {
        File library = temp.newFolder("library");
        new File(library, "Pictures/Holidays").mkdirs();
        File beach = new File(library, "Pictures/Holidays/Beach.jpg");
        // Larger than the screen: blue, with a red right-hand eighth.
        BufferedImage picture = new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB);
        Graphics2D paint = picture.createGraphics();
        paint.setColor(java.awt.Color.BLUE);
        // Blue covers columns 0 to 1399; red covers the last 200 columns, 1400 to 1599, which is
        // 200 of 1600, one eighth.
        paint.fillRect(0, 0, 1400, 1200);
        paint.setColor(java.awt.Color.RED);
        paint.fillRect(1400, 0, 200, 1200);
        // JPEG is lossy, so colours are later read through nearest rather than compared exactly.
        ImageIO.write(picture, "jpg", beach);
        MediaServer server = MediaServer.start(library, 0, 31040, null, null);
        try {
            MainActivity main = Launcher.addServer(server.port()).get();
            // Page 3 is the pictures tab, as the tab titles in SplashServerTest show.
            main.viewPager.setCurrentItem(3);
            shadowOf(Looper.getMainLooper()).idle();
            // The grid lives in fragment 3's view, matching the page selected above.
            GridView grid = (GridView) main.getFragment(3).getView().findViewById(R.id.content_list);
            // Only Holidays exists at this point, so one source is expected.
            Hosts.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);

            // Garden is made after the first load, so it can only show up through the refresh;
            // Rose.jpg is an empty file inside it.
            new File(library, "Pictures/Garden").mkdirs();
            new File(library, "Pictures/Garden/Rose.jpg").createNewFile();
            MenuItem refresh = shadowOf(main).getOptionsMenu().findItem(R.id.media_menu_refresh);
            assertTrue(refresh.isVisible());
            assertTrue(shadowOf(main).clickMenuItem(R.id.media_menu_refresh));
            // Two sources, Holidays and Garden, once the refresh answer arrives.
            Hosts.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);

            // A source's picture opens full size in the slideshow, and its save downloads the file.
            int holidays = "Holidays".equals(((MediaSource) grid.getItemAtPosition(0)).getName()) ? 0 : 1;
            // The source order is not assumed; holidays is the index of the item named Holidays.
            assertTrue(grid.getChildAt(holidays).isShown());
            // performItemClick goes through the grid's item click listener, which starts the album
            // activity read from the shadow next.
            grid.performItemClick(grid.getChildAt(holidays), holidays, 0);
            Activity album = Robolectric.buildActivity(FragmentManagerActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            GridView pictures = (GridView) album.findViewById(R.id.file_grid);
            // Beach.jpg is the only file in Holidays, so one cell is expected.
            Hosts.waitFor(() -> pictures.getChildCount() == 1);
            assertTrue(pictures.getChildAt(0).isShown());
            // The grid shows the server's thumbnail, which the slideshow replaces with the full picture.
            ImageView thumbnail = (ImageView) pictures.getChildAt(0).findViewById(R.id.picture_file_thumbnail);
            // Waits for the thumbnail to load, so its bitmap can be compared with the full one
            // later.
            Hosts.waitFor(() -> thumbnail.getDrawable() instanceof BitmapDrawable);
            pictures.performItemClick(pictures.getChildAt(0), 0, 0);
            SlideActivity slide = Robolectric.buildActivity(SlideActivity.class,
                    shadowOf(album).getNextStartedActivity()).setup().get();
            // The page tagged 0 is the one opened from the first cell.
            GalleryTouchImageView page = (GalleryTouchImageView) slide.findViewById(R.id.vPager_slide)
                    .findViewWithTag(0);
            // Polls until the page reports load state 3, after which its gallery image is checked.
            Hosts.waitFor(() -> page.getLoadState() == 3);
            assertTrue(page.getGalleryImage().isShown());
            Bitmap full = ((BitmapDrawable) page.getGalleryImage().getDrawable()).getBitmap();
            // Fails if the slideshow is still showing the thumbnail's bitmap.
            assertNotSame(((BitmapDrawable) thumbnail.getDrawable()).getBitmap(), full);
            // Scaled to the screen and shown whole: the right edge is the picture's red eighth.
            assertEquals(320, full.getWidth());
            assertEquals(240, full.getHeight());
            assertEquals(Color.BLUE, nearest(full.getPixel(0, 120)));
            // Red starts at 1400 / 5 = 280, so column 319 at mid height (row 120) falls in the red
            // eighth while column 0 is blue; a picture cut on its right would lose that red edge.
            assertEquals(Color.RED, nearest(full.getPixel(319, 120)));

            Application app = RuntimeEnvironment.getApplication();
            // Clearing the started-service record first means only services started by the Save
            // tap are recorded for Hosts.runStartedService below.
            shadowOf(app).clearStartedServices();
            // A tap on the picture shows the action bar with its save item.
            page.getGalleryImage().performClick();
            assertTrue(slide.getActionBar().isShowing());
            // A server picture's slideshow offers no delete item.
            assertEquals(0, barItems(slide, R.string.delete).size());
            List<View> save = barItems(slide, R.string.slide_download);
            assertEquals(1, save.size());
            assertTrue(save.get(0).isShown());
            // performClick returns true only when a click listener ran, so this also checks that
            // the item is wired.
            assertTrue(save.get(0).performClick());
            Hosts.runStartedService(app);
            // The download lands in the folder that the stream API's getStatus returns.
            File saved = new File(ApiRegistry.getStreamApi(app).getStatus(), "Beach.jpg");
            // The download finishes asynchronously, so the test waits for matching length before
            // comparing bytes.
            Hosts.waitFor(() -> saved.length() == beach.length());
            assertArrayEquals(Files.readAllBytes(beach.toPath()), Files.readAllBytes(saved.toPath()));
        } finally {
            HeartbeatManager.getInstance().stop(VidonmeApplication.getInstance().getCurrentServer(),
                    RuntimeEnvironment.getApplication());
            server.stop();
        }
    }

    /** The action bar's shown items that read the title. */
    private static List<View> barItems(Activity screen, int title) {
        ArrayList<View> items = new ArrayList<View>();
        // Both flags make the search match either text or content description, so an item shown
        // only as an icon with a description is found too.
        screen.getWindow().getDecorView().findViewsWithText(items, screen.getString(title),
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return items;
    }

    /** Red or blue, whichever the JPEG pixel is nearer. */
    private static int nearest(int pixel) {
        // Compares only the red and blue channels, so a shifted JPEG pixel such as (240, 10, 20)
        // still counts as red.
        return Color.red(pixel) > Color.blue(pixel) ? Color.RED : Color.BLUE;
    }
}
