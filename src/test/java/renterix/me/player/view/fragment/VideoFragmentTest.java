/*
 * Robolectric tests of the local video library, run against the shadowed external storage. setUp
 * mounts the storage, creates seven files, gives most of them a fake duration through
 * ShadowMediaMetadataRetriever, hosts a VideoFragment, runs a scan and waits until the grid shows
 * Alpha, Beta and Omega, so each test starts from a finished first scan. Each test then changes
 * the disk, the scan folders, the library (through search and deletion) or the thumbnail cache. It
 * polls the grid or the files with waitUntil instead of asserting at once. Grids are read through
 * titles, which keeps only this storage's items and sorts their sort names, so comparisons ignore
 * grid order and items left by other tests.
 */
package renterix.me.player.view.fragment;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static org.junit.Assert.assertEquals;
import static renterix.me.player.view.fragment.Screens.host;
import static renterix.me.player.view.fragment.Screens.openFolder;
import static renterix.me.player.view.fragment.Screens.position;
import static renterix.me.player.view.fragment.Screens.runScan;
import static renterix.me.player.view.fragment.Screens.tick;
import static renterix.me.player.view.fragment.Screens.waitUntil;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import renterix.me.player.R;
import renterix.me.player.model.MediaItem;
import renterix.me.player.util.Md5Util;
import renterix.me.player.util.ThumbnailCache;
import renterix.me.player.view.dialog.SettingDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {
    private File storage;
    private VideoFragment fragment;
    private FragmentActivity home;
    private GridView videos;

    @Before
    public void setUp() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        storage = Environment.getExternalStorageDirectory();
        Screens.files(storage, "Movies/Alpha.mp4", "Movies/Beta.mkv", "Movies/Broken.avi", "Clips/Omega.mp4",
                "Music/Short.mp3", "Android/data/app/Gamma.mp4", ".trash/Old.mp4");
        // Of the seven files, only Alpha (90 s), Beta (5,400 s) and Omega (60 s) should be listed.
        // Broken.avi is given no duration, Short.mp3 gets 30 s, and Gamma and Old get one second
        // each but lie in excluded folders.
        duration("Movies/Alpha.mp4", 90000);
        duration("Movies/Beta.mkv", 5400000);
        duration("Clips/Omega.mp4", 60000);
        duration("Music/Short.mp3", 30000);
        duration("Android/data/app/Gamma.mp4", 1000);
        duration(".trash/Old.mp4", 1000);
        // Alpha is the only file given a frame, and the cache test below waits only for Alpha's
        // thumbnail file.
        ShadowMediaMetadataRetriever.addFrame(new File(storage, "Movies/Alpha.mp4").getPath(), 1,
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        // First run: the whole storage is scanned; hidden folders, Android/data, files the probe
        // gives no duration and audio under a minute are left out.
        fragment = new VideoFragment();
        home = host(fragment, null);
        videos = (GridView) home.findViewById(R.id.content_list);
        runScan(home);
        waitUntil(() -> titles(videos).equals(List.of("Alpha", "Beta", "Omega")));
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, whether it passed or failed.
        Screens.stopWorkers();
    }

    @Test
    public void rescanFollowsAnAddedAndARemovedFile() throws IOException {
        // "The" is the whole name, not an article before a title: it is still filed.
        Screens.files(storage, "Movies/Delta.mp4", "Movies/The.mp4");
        duration("Movies/Delta.mp4", 120000);
        duration("Movies/The.mp4", 120000);
        // Beta is removed from disk while Delta and The (120 s each) are added, so the rescan must
        // both drop an item and add two.
        new File(storage, "Movies/Beta.mkv").delete();
        fragment.onPageChanged(0);
        runScan(home);
        waitUntil(() -> titles(videos).equals(List.of("Alpha", "Delta", "Omega", "The")));
    }

    @Test
    public void choosingScanFoldersKeepsOnlyTheTickedFolder() {
        // The dialog read next is the latest one shown, which the test takes for the scan-folder
        // chooser opened by this long click.
        fragment.onItemLongClicked(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView folders = (ListView) dialog.findViewById(R.id.folderList);
        File movies = new File(storage, "Movies");
        // After these two ticks only Movies is expected to stay scanned: Omega, under Clips, drops
        // out, and Alpha and Beta remain.
        tick(folders, storage);
        openFolder(folders, storage);
        // Opening the storage root lists its children; the wait lasts until Movies has a row,
        // since tick needs its position.
        waitUntil(() -> position(folders, movies) >= 0);
        tick(folders, movies);
        dialog.dismiss();
        runScan(home);
        waitUntil(() -> titles(videos).equals(List.of("Alpha", "Beta")));
    }

    @Test
    public void searchByTitleThenDeleteTheFileFromLibraryAndDisk() {
        FragmentActivity search = host(new SearchLocalFragment(), null);
        EditText input = (EditText) search.getActionBar().getCustomView().findViewById(R.id.search_edit_id);
        GridView results = (GridView) search.findViewById(R.id.local_drag_gridview_id);
        // The upper-case "ALP" still matches Alpha, so the search is expected to ignore case.
        input.setText("ALP");
        waitUntil(() -> results.getVisibility() == View.VISIBLE && titles(results).equals(List.of("Alpha")));

        // A long press marks the video; tapping the mark asks to delete it.
        File file = new File(storage, "Movies/Alpha.mp4");
        // Finds Alpha's row in the library grid by its full path, kept as the original title;
        // setUp already waited for Alpha to be listed.
        int alpha = 0;
        while (!((MediaItem) videos.getItemAtPosition(alpha)).getPlaybackInfo().getOriginalTitle().equals(file.getPath())) {
            alpha++;
        }
        // The row is built straight from the adapter and handed to the long-click listener, so the
        // mark checked next is that row's own view.
        View row = videos.getAdapter().getView(alpha, null, videos);
        videos.getOnItemLongClickListener().onItemLongClick(videos, row, alpha, alpha);
        View mark = row.findViewById(R.id.mark);
        assertEquals(View.VISIBLE, mark.getVisibility());
        mark.performClick();
        // Confirms the delete prompt through its positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogPositive).performClick();
        // Both checks are needed: the file must be gone from disk and from the library, leaving
        // Beta and Omega.
        waitUntil(() -> !file.exists() && titles(videos).equals(List.of("Beta", "Omega")));

        input.setText("alp");
        // Waits until local_drag_gridview_pro_id is hidden before reading results, which must then
        // be empty because Alpha was deleted.
        waitUntil(() -> search.findViewById(R.id.local_drag_gridview_pro_id).getVisibility() == View.GONE);
        assertEquals(List.of(), titles(results));
    }

    @Test
    public void clearingTheCacheDeletesTheVideoThumbnails() {
        // The grid's thumbnails are frames the player SDK wrote into the thumbnail cache.
        File thumbnail = ThumbnailCache.getCacheFile("/thumbnail_cache",
                Md5Util.md5(new File(storage, "Movies/Alpha.mp4").getPath()));
        waitUntil(thumbnail::exists);
        FragmentActivity settings = host(new SettingDialog(), null);
        settings.findViewById(R.id.cache_layout).performClick();
        waitUntil(() -> !thumbnail.exists());
        // Clearing must both delete the file and reset the size label to "0KB".
        waitUntil(() -> "0KB".equals(((TextView) settings.findViewById(R.id.cache_size)).getText().toString()));
    }

    /**
     * Stores the duration as a string of milliseconds for the file's absolute path, e.g. 90000
     * gives "90000", i.e. 90 s.
     */
    private void duration(String name, int ms) {
        ShadowMediaMetadataRetriever.addMetadata(new File(storage, name).getPath(), METADATA_KEY_DURATION,
                String.valueOf(ms));
    }

    private List<String> titles(GridView grid) {
        List<String> list = new ArrayList<String>();
        // Checked on every pass, so a grid with no adapter yields an empty list instead of
        // failing.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            MediaItem item = (MediaItem) grid.getAdapter().getItem(i);
            // Only this test's storage: the library outlives a test.
            if (item.getPlaybackInfo().getOriginalTitle().startsWith(storage.getPath())) {
                list.add(item.getSortName());
            }
        }
        // Sorting makes the result independent of the grid's order, e.g. [Omega, Alpha, Beta]
        // becomes [Alpha, Beta, Omega].
        Collections.sort(list);
        return list;
    }
}
