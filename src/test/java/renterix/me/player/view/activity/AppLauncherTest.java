package renterix.me.player.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;

import renterix.me.player.R;
import renterix.me.player.util.ScreenUtil;

/**
 * Starts the app as a user opens it: from the launcher activity, on the storage folder given with
 * -Dstorage=<folder> (a new empty folder without it), until the main screen shows; prints the
 * texts on that screen and writes it to main-screen.png in the build folder.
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

        ActivityController<MainActivity> controller = Launcher.launch();
        MainActivity main = controller.get();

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
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
