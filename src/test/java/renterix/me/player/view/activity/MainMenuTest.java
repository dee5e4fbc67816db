/*
 * Opens the main screen the way the launcher does and clicks each options-menu item in turn,
 * checking the screen or fragment it brings up. Dialog items are checked by the fragment inside
 * the dialog host. Downloads and servers are checked by building the activity from the intent the
 * click started. Search is checked by the fragment that replaces the pager.
 */
package renterix.me.player.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import renterix.me.player.R;
import renterix.me.player.view.dialog.SettingAboutDialog;
import renterix.me.player.view.dialog.SettingDialog;
import renterix.me.player.view.dialog.WifiDialog;
import renterix.me.player.view.fragment.MediaServerFragment;
import renterix.me.player.view.fragment.SearchLocalFragment;

/** Each item of the main screen's menu opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void eachMenuItemOpensItsScreen() throws Exception {
        ActivityController<MainActivity> controller = Launcher.launch();
        MainActivity main = controller.get();

        FragmentDialogActivity settings = Launcher.dialog(main, R.id.menu_settings);
        assertTrue(Launcher.dialogContent(settings) instanceof SettingDialog);
        // A fresh install reports its empty cache as "0KB".
        assertEquals("0KB", ((TextView) settings.findViewById(R.id.cache_size)).getText().toString());

        FragmentDialogActivity about = Launcher.dialog(main, R.id.menu_about);
        assertTrue(Launcher.dialogContent(about) instanceof SettingAboutDialog);
        assertEquals("Version: 1.0", ((TextView) about.findViewById(R.id.title)).getText().toString());

        assertTrue(Launcher.dialogContent(Launcher.dialog(main, R.id.menu_wifi)) instanceof WifiDialog);

        // The started intent is only recorded, so the download screen is built from it to check
        // that its progress view is shown.
        Intent downloads = Launcher.open(main, R.id.menu_downloads);
        assertEquals(DownloadActivity.class.getName(), downloads.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(DownloadActivity.class, downloads).setup().get()
                .findViewById(R.id.progress).isShown());

        // The servers item opens the fragment host, whose content slot must hold the media server
        // list.
        Fragment servers = Robolectric.buildActivity(FragmentManagerActivity.class,
                Launcher.open(main, R.id.menu_servers)).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        assertTrue(servers instanceof MediaServerFragment);

        assertTrue(shadowOf(main).clickMenuItem(R.id.menu_search));
        // Runs the main looper's pending tasks so the fragment transaction started by the menu
        // click is applied before the search slot is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.search_content)
                instanceof SearchLocalFragment);
        // Search hides the pager while it is open.
        assertEquals(View.GONE, main.viewPager.getVisibility());
        // Back leaves search first.
        main.onBackPressed();
        assertEquals(View.VISIBLE, main.viewPager.getVisibility());
        // Takes the main screen through the rest of its lifecycle so it does not outlive the test.
        controller.pause().stop().destroy();
    }
}
