/*
 * Exercises the local picture library: PhotoFragment's album grid built by scanning the emulated
 * external Pictures folder, the ThumbnailFragment album screen, SlideActivity's pager, counter and
 * thumbnail strip, deleting from the slideshow, and the folder chooser that sets what is scanned.
 * setUp mounts external storage and creates the files before each test, and tearDown stops the
 * Screens workers so background work does not carry into the next test. Album lists are compared
 * by sorted folder name through names, which keeps only albums under this test's storage.
 */
package renterix.me.player.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renterix.me.player.view.fragment.Screens.host;
import static renterix.me.player.view.fragment.Screens.openFolder;
import static renterix.me.player.view.fragment.Screens.position;
import static renterix.me.player.view.fragment.Screens.runScan;
import static renterix.me.player.view.fragment.Screens.tick;
import static renterix.me.player.view.fragment.Screens.waitUntil;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import renterix.me.player.R;
import renterix.me.player.dao.AlbumDao;
import renterix.me.player.model.MediaSource;
import renterix.me.player.model.Thumbnail;
import renterix.me.player.util.BackendServiceLocator;
import renterix.me.player.view.activity.SlideActivity;
import renterix.me.player.widget.fastscroller.AnimatedSizingGallery;
import renterix.me.player.widget.zoomview.GalleryTouchImageView;

@RunWith(RobolectricTestRunner.class)
public class PhotoFragmentTest {
    /**
     * This is the public Pictures directory of the emulated storage, set in setUp.
     */
    private File root;

    @Before
    public void setUp() throws IOException {
        // The storage must read as mounted before the public directory is used or scanned.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The first run scans the Pictures folder.
        root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Camera and Download hold images directly and should become albums. notes.txt is no
        // image, and the images under Android/data and .thumbs must not yield albums, as the first
        // test's album list shows.
        Screens.files(root, "Camera/a.jpg", "Camera/b.jpg", "Download/c.png", "Download/notes.txt",
                "Android/data/app/cache/x.jpg", ".thumbs/y.jpg");
    }

    @After
    public void tearDown() {
        Screens.stopWorkers();
    }

    @Test
    public void firstRunAlbumsOpenAlbumSlideshowAndDeletingPicturesAndAlbum() {
        // The album grid is hosted with no intent, as on the home screen.
        FragmentActivity home = host(new PhotoFragment(), null);
        GridView albums = (GridView) home.findViewById(R.id.content_list);
        // First run: each folder under Pictures that directly holds images is an album.
        runScan(home);
        waitUntil(() -> names(albums).equals(List.of("Camera", "Download")));

        // The album is picked by its full path because its grid position is not fixed.
        albums.performItemClick(null, indexOf(albums, root + "/Camera"), 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("action.album", open.getAction());
        FragmentActivity albumScreen = host(new ThumbnailFragment(), open);
        GridView pictures = (GridView) albumScreen.findViewById(R.id.grid_view);
        // Camera holds two pictures, a.jpg and b.jpg.
        waitUntil(() -> pictures.getCount() == 2);

        pictures.performItemClick(null, 0, 0);
        SlideActivity slide = Robolectric.buildActivity(SlideActivity.class,
                shadowOf(albumScreen).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) slide.findViewById(R.id.vPager_slide);
        TextView counter = (TextView) slide.getActionBar().getCustomView();
        // The counter shows the position plus one over the count, so the first of two pictures is
        // 1/2.
        assertEquals("1/2", counter.getText().toString());
        // The picture opened loads at full size.
        GalleryTouchImageView page = (GalleryTouchImageView) pager.findViewWithTag(0);
        waitUntil(() -> page.getLoadState() == 3 && page.getGalleryImage().getDrawable() != null);
        pager.setCurrentItem(1);
        // Turning the pager by code updates the counter at once, with no wait.
        assertEquals("2/2", counter.getText().toString());
        // A tap shows the controls with the thumbnail strip; picking a thumbnail turns to it.
        ((GalleryTouchImageView) pager.findViewWithTag(1)).getGalleryImage().performClick();
        AnimatedSizingGallery strip = (AnimatedSizingGallery) slide.findViewById(R.id.thumb_gallery);
        assertEquals(View.VISIBLE, strip.getVisibility());
        strip.setSelection(0);
        // Selecting in the strip turns the pager asynchronously, so the test waits for both the
        // page and the counter.
        waitUntil(() -> pager.getCurrentItem() == 0 && "1/2".equals(counter.getText().toString()));
        // The first picture's HD file is noted before deleting, since the grid drops its entry
        // afterwards.
        File first = new File(((Thumbnail) pictures.getItemAtPosition(0)).getHdPath());

        delete(slide);
        waitUntil(() -> !first.exists() && pictures.getCount() == 1);
        // The toast shows the deleted file's path followed by " deleted".
        assertEquals(first + " deleted", ShadowToast.getTextOfLatestToast());
        // One picture is left, so the counter is now 1/1.
        assertEquals("1/1", counter.getText().toString());

        // Deleting the album's last picture deletes the album and closes both screens.
        delete(slide);
        waitUntil(() -> names(albums).equals(List.of("Download")));
        assertTrue(slide.isFinishing());
        assertTrue(albumScreen.isFinishing());
        // The grid drops the album at once; the store drops it on the worker thread.
        AlbumDao store = BackendServiceLocator.getAlbumDao(home);
        // The store is read through the locator, and the untouched Download album must stay in it.
        waitUntil(() -> store.findByUrl(root + "/Camera") == null);
        assertNotNull(store.findByUrl(root + "/Download"));
    }

    @Test
    public void choosingScanFoldersDropsTheAlbumsOfAnUntickedFolderAndScansATickedOne() throws IOException {
        // storage is the parent of Pictures, so Screenshots sits beside Pictures, outside the
        // first-run scan.
        File storage = root.getParentFile();
        Screens.files(storage, "Screenshots/s.png");
        File shots = new File(storage, "Screenshots");
        PhotoFragment fragment = new PhotoFragment();
        FragmentActivity home = host(fragment, null);
        GridView albums = (GridView) home.findViewById(R.id.content_list);
        runScan(home);
        // The first run yields two albums, Camera and Download.
        waitUntil(() -> names(albums).size() == 2);

        // A long click on the first album opens the scan folder dialog.
        fragment.onItemLongClicked(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView folders = (ListView) dialog.findViewById(R.id.folderList);
        // Into the storage, then Pictures (ticked on the first run) off and Screenshots on.
        openFolder(folders, storage);
        // Opening a folder fills the list asynchronously, so the test waits until Screenshots has
        // a row.
        waitUntil(() -> position(folders, shots) >= 0);
        tick(folders, root);
        tick(folders, shots);
        dialog.dismiss();
        runScan(home);
        // Unticking Pictures drops Camera and Download, and the ticked Screenshots folder becomes
        // the only album.
        waitUntil(() -> names(albums).equals(List.of("Screenshots")));
    }

    /**
     * Clicks the slideshow's delete menu item, then confirms with the delete button in the popup
     * that appears.
     */
    private static void delete(SlideActivity slide) {
        shadowOf(slide).clickMenuItem(R.id.slide_delete);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_delete).performClick();
    }

    /**
     * Returns the grid position whose source path equals path, or -1 if there is none.
     */
    private static int indexOf(GridView grid, String path) {
        for (int i = 0; i < grid.getCount(); i++) {
            if (((MediaSource) grid.getItemAtPosition(i)).getPath().equals(path)) {
                return i;
            }
        }
        return -1;
    }

    private List<String> names(GridView grid) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < grid.getCount(); i++) {
            File dir = new File(((MediaSource) grid.getItemAtPosition(i)).getPath());
            // Only this test's storage: the library outlives a test.
            if (dir.getPath().startsWith(root.getParent())) {
                list.add(dir.getName());
            }
        }
        // Sorting makes the result independent of grid order: Download then Camera in the grid
        // yields [Camera, Download].
        Collections.sort(list);
        return list;
    }
}
