package renterix.me.player.view.activity;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import renterix.me.player.MiniDlna;
import renterix.me.player.R;
import renterix.me.player.api.task.ScanLocalVideoTask;
import renterix.me.player.api.task.ScanPathsTask;
import renterix.me.player.util.MediaUtils;
import renterix.me.player.util.ScreenUtil;
import renterix.me.player.view.service.BrowserUpnpService;

/**
 * Starts the app as a user opens it: from the launcher activity, on the storage folder given with
 * -Dstorage=<folder> (a new empty folder without it), until the main screen shows; runs the services
 * the app starts, as a device does, until it starts no more; prints the texts on that screen and the
 * rows of the video and picture tabs, and writes the screen to main-screen.png in the build folder.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncherTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void opensOnTheLocalTabs() throws Exception {
        String given = System.getProperty("storage");
        File storage = given != null ? new File(given) : temp.newFolder("storage");
        // Set before the application starts, so that its log and cache folders go there too.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        readMedia(storage);
        Application app = RuntimeEnvironment.getApplication();
        BrowserUpnpService upnp = MiniDlna.bindUpnp(app);

        ActivityController<MainActivity> controller = Launcher.launch();
        MainActivity main = controller.get();
        // Android runs each service the app starts, one instance a service; the scans' rows then load (2 s).
        Map<String, ServiceController<? extends Service>> services = new HashMap<>();
        for (int step = 0, quiet = 0; step < 1200 && quiet < 40; step++, quiet++) {
            Intent start = shadowOf(app).getNextStartedService();
            if (start != null) {
                Class<? extends Service> type = Class.forName(start.getComponent().getClassName())
                        .asSubclass(Service.class);
                services.computeIfAbsent(type.getName(), name -> Robolectric.buildService(type).create())
                        .withIntent(start).startCommand(0, step);
            }
            if (start != null || ScanLocalVideoTask.state == 1 || ScanPathsTask.state == 1) {
                quiet = 0;
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }

        // The first scans ran to their end.
        assertEquals(2, ScanLocalVideoTask.state);
        assertEquals(2, ScanPathsTask.state);
        // The application made the player's log folder on that storage.
        assertTrue(new File(storage, "renterix_me_pad/Log").isDirectory());
        assertEquals(0, ScreenUtil.screenMode);
        PagerAdapter tabs = main.viewPager.getAdapter();
        assertEquals(3, tabs.getCount());
        assertEquals(main.getString(R.string.type_video), tabs.getPageTitle(0));
        assertEquals(main.getString(R.string.type_picture), tabs.getPageTitle(1));
        assertEquals(main.getString(R.string.tab_network), tabs.getPageTitle(2));

        View screen = main.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(screen, texts);
        System.out.println("Main screen: " + texts);
        for (int tab = 0; tab < 2; tab++) {
            AbsListView rows = (AbsListView) main.getFragment(tab).getView().findViewById(R.id.content_list);
            System.out.println(tabs.getPageTitle(tab) + ":");
            for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
                View row = rows.getAdapter().getView(i, null, rows);
                StringBuilder line = new StringBuilder();
                collectTexts(row, line);
                System.out.println("  " + line);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Test resources are copied to <build folder>/test-classes.
        File buildDir = new File(AppLauncherTest.class.getResource("/robolectric.properties").toURI())
                .getParentFile().getParentFile();
        File png = new File(buildDir, "main-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screenshot: " + png);
        controller.pause().stop().destroy();
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        upnp.onDestroy();
    }

    /**
     * Robolectric's MediaMetadataRetriever reads no file: what a device's reads from the storage's media (length,
     * picture size, a frame), ffprobe and ffmpeg read for it.
     */
    private static void readMedia(File dir) throws Exception {
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                readMedia(file);
            } else if (MediaUtils.isMediaFile(file.getName())) {
                String path = file.getPath();
                for (String line : run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                        "format=duration:stream=width,height", "-of", "default=nw=1", path).split("\n")) {
                    String[] pair = line.trim().split("=");
                    if (pair.length == 2 && pair[0].equals("duration") && !pair[1].equals("N/A")) {
                        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_DURATION,
                                String.valueOf(Math.round(Double.parseDouble(pair[1]) * 1000)));
                    } else if (pair.length == 2 && !pair[1].equals("N/A")) {
                        ShadowMediaMetadataRetriever.addMetadata(path,
                                pair[0].equals("width") ? METADATA_KEY_VIDEO_WIDTH : METADATA_KEY_VIDEO_HEIGHT, pair[1]);
                    }
                }
                File frame = File.createTempFile("frame", ".png");
                run("ffmpeg", "-v", "error", "-y", "-ss", "1", "-i", path, "-frames:v", "1", frame.getPath());
                // Robolectric's retriever gives the frame at time 1 for a time it doesn't hold.
                ShadowMediaMetadataRetriever.addFrame(path, 1, BitmapFactory.decodeFile(frame.getPath()));
                frame.delete();
            }
        }
    }

    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return out;
    }

    /** The texts of the views shown (all visible up to view). */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
