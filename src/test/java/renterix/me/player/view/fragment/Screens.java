package renterix.me.player.view.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import renterix.me.player.R;
import renterix.me.player.manager.MovieAndMediaManagerThread;
import renterix.me.player.manager.LooperThread;
import renterix.me.player.manager.ListManagerThread;
import renterix.me.player.manager.DetailManagerThread;
import renterix.me.player.view.service.MediaScanService;

/** Hosts the app's screens under Robolectric and runs what they start, as the system would. */
final class Screens {

    static FragmentActivity host(Fragment fragment, Intent intent) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void files(File dir, String... names) throws IOException {
        for (String name : names) {
            File file = new File(dir, name);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(name.getBytes());
            }
        }
    }

    /** Stops the app's worker threads that it can stop (the others live as long as the process). */
    static void stopWorkers() {
        LooperThread.releaseAll();
        MovieAndMediaManagerThread.shutdown();
        ListManagerThread.shutdown();
        DetailManagerThread.shutdown();
    }

    /** Runs the scan the screen asked for in MediaScanService. */
    static void runScan(FragmentActivity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedService() != null);
        Intent scan = shadowOf(activity).getNextStartedService();
        Robolectric.buildService(MediaScanService.class, scan).create().startCommand(0, 1);
    }

    /** Lets the app's worker threads and the main looper run until done holds (20 s at most). */
    static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.getAsBoolean());
    }

    /** In the scan-folder dialog: opens folder dir, or ticks/unticks it. */
    static void openFolder(ListView folders, File dir) {
        folders.performItemClick(row(folders, dir), position(folders, dir), 0);
    }

    static void tick(ListView folders, File dir) {
        row(folders, dir).findViewById(R.id.file_check).performClick();
    }

    static int position(ListView list, File file) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (file.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    private static View row(ListView list, File file) {
        return list.getAdapter().getView(position(list, file), null, list);
    }
}
