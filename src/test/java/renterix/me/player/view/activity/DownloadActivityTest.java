/*
 * Drives one download through the app's real service and list screen against a local HTTP server
 * that serves a generated 4 MiB movie. Each test queues the file through DownloadService, waits
 * for the first 1 MiB to reach disk, opens DownloadActivity and finds the task's row by name, then
 * taps it once to pause and once more to resume. The latch handed to the server is released only
 * after the first tap. The range log shared with the server lets the first test check which byte
 * offset the resumed request asked for.
 */
package renterix.me.player.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static renterix.me.player.Hosts.waitFor;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renterix.me.player.Hosts;
import renterix.me.player.R;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.model.Subtitle;
import renterix.me.player.util.DownloadTask;
import renterix.me.player.view.service.DownloadService;

/**
 * A download queued with DownloadService, watched, paused, resumed and deleted in DownloadActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Range headers the server records, in order; it is a copy-on-write list so the server's
     * threads can append while the test reads the last entry.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<String>();
    private File downloads;

    @Before
    public void setUp() {
        Hosts.device(app);
        downloads = new File(ApiRegistry.getStreamApi(app).getStatus());
    }

    @Test
    public void aDownloadShowsItsProgressPausesResumesFromItsLengthAndIsDeleted() throws Exception {
        // 4 << 20 is 4,194,304 bytes, four times the 1 << 20 (1,048,576) length the tests wait for
        // before opening the screen.
        byte[] movie = Hosts.bytes(4 << 20);
        CountDownLatch hold = new CountDownLatch(1);
        HttpServer http = Hosts.http(movie, ranges, hold);
        try {
            queueHttp(http, "movie.mkv", movie.length);
            File file = new File(downloads, "movie.mkv");
            waitFor(() -> file.length() == 1 << 20);
            DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
            waitFor(() -> position(activity, "movie.mkv") >= 0);
            // The task instance is kept and polled directly, and later lookups by indexOf expect
            // the adapter to still hold this same object.
            DownloadTask task = activity.adapter.getItems().get(position(activity, "movie.mkv"));

            tap(activity, task);
            hold.countDown();
            // State 2 together with a length that has stopped growing is taken as the paused
            // point, so the length read next is not racing a write still in flight.
            waitFor(() -> task.getState() == 2 && steady(file));
            TextView percent = (TextView) activity.listView.findViewWithTag(task.getItem().getId() + "percent");
            assertTrue(task.getProgress() > 0 && task.getProgress() < 100);
            assertEquals(task.getProgress() + "%", percent.getText().toString());
            long paused = file.length();

            tap(activity, task);
            Hosts.runStartedService(app);
            waitFor(() -> file.length() > paused + 100000);
            // The last request must start at the paused length; paused at 1,500,000 bytes, it must
            // read "bytes=1500000-".
            assertEquals("bytes=" + paused + "-", ranges.get(ranges.size() - 1));
            byte[] resumed = Files.readAllBytes(file.toPath());
            // The file must equal the movie's prefix of the same length, so the resumed bytes sit
            // at the right offset rather than doubled or shifted.
            assertArrayEquals(Arrays.copyOf(movie, resumed.length), resumed);

            activity.onContextItemSelected(Hosts.contextItem(R.id.delete, activity.adapter.getItems().indexOf(task)));
            waitFor(() -> !file.exists() && !ApiRegistry.getStreamApi(app).getTasks().contains(task));
            assertEquals(-1, position(activity, "movie.mkv"));
            assertFalse(ApiRegistry.getStreamApi(app).getIds().contains(task.getItem().getFormat()));
        } finally {
            // The latch is released again here so that a failure before the first release cannot
            // leave the server held; counting down a latch already at zero does nothing.
            hold.countDown();
            Hosts.stop(http);
        }
    }

    @Test
    public void aDownloadResumedFromAServerWithoutRangesIsWrittenAgainFromItsStart() throws Exception {
        byte[] movie = Hosts.bytes(4 << 20);
        CountDownLatch hold = new CountDownLatch(1);
        // A null range log is passed instead of a list, and only the file's final contents are
        // checked.
        HttpServer http = Hosts.http(movie, null, hold);
        try {
            queueHttp(http, "whole.mkv", movie.length);
            File file = new File(downloads, "whole.mkv");
            waitFor(() -> file.length() == 1 << 20);
            DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
            waitFor(() -> position(activity, "whole.mkv") >= 0);
            DownloadTask task = activity.adapter.getItems().get(position(activity, "whole.mkv"));
            tap(activity, task);
            hold.countDown();
            waitFor(() -> task.getState() == 2 && steady(file));

            tap(activity, task);
            Hosts.runStartedService(app);
            // The finished file must equal the whole movie byte for byte, so a restart from offset
            // zero must overwrite the bytes written before the pause rather than add to them.
            waitFor(() -> Hosts.same(file, movie));
        } finally {
            hold.countDown();
            Hosts.stop(http);
        }
    }

    /** An http download as the app queues it (a UPnP file or a picture from the slideshow). */
    private void queueHttp(HttpServer http, String name, long size) {
        String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/" + name;
        app.startService(new Intent(app, DownloadService.class).setAction("add_to_download").putExtra(
                "downloading_entry", new Subtitle(-1, name, url, 0L, 0, "http", null, size, null, url, "original", null)));
        // The intent is only handed to the app; Hosts.runStartedService then runs it so the task
        // exists before the caller starts waiting.
        Hosts.runStartedService(app);
    }

    /**
     * Samples the length, sleeps 300 ms and samples again, returning true only if no bytes arrived
     * in between, e.g. 1,048,576 both times.
     */
    private static boolean steady(File file) throws InterruptedException {
        long length = file.length();
        Thread.sleep(300);
        return length == file.length();
    }

    /**
     * Index of the first task whose item has this name, or -1 when none matches or the adapter has
     * no list yet.
     */
    private static int position(DownloadActivity activity, String name) {
        List<DownloadTask> tasks = activity.adapter.getItems();
        for (int i = 0; tasks != null && i < tasks.size(); i++) {
            if (name.equals(tasks.get(i).getItem().getName())) {
                return i;
            }
        }
        return -1;
    }

    private static void tap(DownloadActivity activity, DownloadTask task) {
        // Clicks the task's row as the list would, passing no row view and id 0, so only the
        // position identifies the task.
        activity.onItemClick(activity.listView, null, activity.adapter.getItems().indexOf(task), 0);
    }
}
