package renterix.me.player.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import renterix.me.player.Hosts;
import renterix.me.player.R;

/** Opens the app as its launcher icon does and follows it to the main screen. */
final class Launcher {

    private Launcher() {
    }

    /** The launcher activity, created, started and resumed, on mounted storage of 4 GB. */
    static ActivityController<? extends Activity> splash() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        Application app = RuntimeEnvironment.getApplication();
        Hosts.typeNames(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup();
    }

    /** Lets the splash run until it opens the main screen, then shows that screen. */
    static ActivityController<MainActivity> toMain(ActivityController<? extends Activity> splash) throws Exception {
        Intent next = null;
        for (int step = 0; step < 100 && next == null; step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // The splash finished itself; the system destroys it.
        splash.pause().stop().destroy();
        return main;
    }

    static ActivityController<MainActivity> launch() throws Exception {
        return toMain(splash());
    }

    /** Chooses the menu item and returns the intent of the screen it opened. */
    static Intent open(MainActivity main, int menuItem) {
        assertTrue(shadowOf(main).clickMenuItem(menuItem));
        return shadowOf(main).getNextStartedActivity();
    }

    /** The dialog screen the menu item opened, shown. */
    static FragmentDialogActivity dialog(MainActivity main, int menuItem) {
        return Robolectric.buildActivity(FragmentDialogActivity.class, open(main, menuItem)).setup().get();
    }

    static Fragment dialogContent(FragmentDialogActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.fragment_dialog_content);
    }
}
