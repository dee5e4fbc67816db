/*
 * Saves resume points through FileManager and reads them back, checking that a second save for the
 * same play path replaces the first one. FileManagerThread.attach runs each request on the
 * manager's own thread and hands the finished callback to the TaskCallback, which puts it in
 * delivered. read() then drains that queue until its own callback arrives, so the test waits for
 * each result without running on the manager's thread.
 */
package renterix.me.player.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.controller.TaskCallback;
import renterix.me.player.model.ItemInfo;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {
    /**
     * Filled from the manager's thread and drained on the test thread; poll waits up to five
     * seconds for each entry.
     */
    private final BlockingQueue<Runnable> delivered = new LinkedBlockingQueue<Runnable>();

    @Test
    public void keepsOneResumePointPerPlayPath() throws InterruptedException {
        FileManager files = FileManagerThread.attach(RuntimeEnvironment.getApplication(), new TaskCallback() {
            @Override
            public void onRun(Runnable result) {
                delivered.add(result);
            }

            @Override
            public void onError(Exception e) {
                throw new AssertionError(e);
            }
        });
        // The nanosecond suffix makes the path new to the store, so the first read must find
        // nothing.
        String path = "/storage/Movies/Alpha-" + System.nanoTime() + ".mp4";
        assertNull(read(files, path));
        files.upsertItem(new Callback<Boolean>(), path, new ItemInfo(0, path, null, null, "eng", true, 42000, 0f));
        assertEquals(42000, read(files, path).getLastTime());
        // A later save of the same path replaces its point.
        files.upsertItem(new Callback<Boolean>(), path, new ItemInfo(0, path, "/subs/a.srt", null, "eng", true, 50000, 0f));
        ItemInfo info = read(files, path);
        assertEquals(50000, info.getLastTime());
        assertEquals("/subs/a.srt", info.getExtSubPath());
    }

    private ItemInfo read(FileManager files, String path) throws InterruptedException {
        Callback<ItemInfo> result = new Callback<ItemInfo>();
        files.getItemInfo(result, path);
        // Tasks run in order on the manager's thread; each reports its callback when done.
        Runnable done;
        do {
            done = delivered.poll(5, TimeUnit.SECONDS);
            assertNotNull(done);
        } while (done != result);
        return result.value;
    }
}
