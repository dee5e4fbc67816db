package renterix.me.player.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import renterix.me.player.Hosts;
import renterix.me.player.R;
import renterix.me.player.util.ScreenUtil;

/** Opens the app as its launcher icon does and follows it to the main screen. */
public final class Launcher {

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

    public static ActivityController<MainActivity> launch() throws Exception {
        return toMain(splash());
    }

    /** Chooses the menu item and returns the intent of the screen it opened. */
    static Intent open(MainActivity main, int menuItem) {
        assertTrue(shadowOf(main).clickMenuItem(menuItem));
        return shadowOf(main).getNextStartedActivity();
    }

    /** The dialog screen the menu item opened, shown. */
    public static FragmentDialogActivity dialog(MainActivity main, int menuItem) {
        return Robolectric.buildActivity(FragmentDialogActivity.class, open(main, menuItem)).setup().get();
    }

    static Fragment dialogContent(FragmentDialogActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.fragment_dialog_content);
    }

    /**
     * Opens the app, adds the media server at 127.0.0.1 and the port through the menu's "Media
     * servers" screen and its add form, and leaves that screen by Back. The screens above finish as
     * the system finishes them (each result goes to the screen below, which resumes), and the main
     * screen shows the server's tabs.
     */
    public static ActivityController<MainActivity> addServer(int port) throws Exception {
        ActivityController<MainActivity> main = launch();
        // Wi-Fi comes up once the main screen shows, so the app's own search (on the device's
        // network address) stays off.
        Hosts.device(RuntimeEnvironment.getApplication());
        assertTrue(shadowOf(main.get()).getOptionsMenu().findItem(R.id.menu_servers).isVisible());
        Intent listing = open(main.get(), R.id.menu_servers);
        main.pause().stop();
        ActivityController<FragmentManagerActivity> servers =
                Robolectric.buildActivity(FragmentManagerActivity.class, listing).setup();
        assertTrue(shadowOf(servers.get()).getOptionsMenu().findItem(R.id.menu_server_add).isVisible());
        assertTrue(shadowOf(servers.get()).clickMenuItem(R.id.menu_server_add));
        Intent adding = shadowOf(servers.get()).getNextStartedActivity();
        servers.pause();
        ActivityController<FragmentDialogActivity> form =
                Robolectric.buildActivity(FragmentDialogActivity.class, adding).setup();
        EditText ip = (EditText) form.get().findViewById(R.id.server_ip_field);
        EditText portField = (EditText) form.get().findViewById(R.id.server_port_field);
        View connect = form.get().findViewById(R.id.client_clear_port);
        assertTrue(ip.isShown() && portField.isShown() && connect.isShown());
        ip.setText("127.0.0.1");
        portField.setText(String.valueOf(port));
        connect.performClick();
        Hosts.waitFor(form.get()::isFinishing);
        finishOver(form, servers, adding);
        servers.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        servers.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(servers.get().isFinishing());
        finishOver(servers, main.restart(), listing);
        Hosts.waitFor(() -> ScreenUtil.screenMode == 2);
        return main;
    }

    /** The finished screen goes, its result reaches the screen below, which resumes. */
    private static void finishOver(ActivityController<? extends Activity> top,
            ActivityController<? extends Activity> below, Intent started) {
        top.pause();
        shadowOf(below.get()).receiveResult(started, shadowOf(top.get()).getResultCode(),
                shadowOf(top.get()).getResultIntent());
        below.resume();
        top.stop().destroy();
    }
}
