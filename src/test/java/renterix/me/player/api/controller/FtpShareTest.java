/*
 * Checks an FTP share against an FTP server started in a temporary home that holds one folder with
 * one video, both with non-ASCII names. The share is saved through FtpFragment, then opened from
 * ServerListFragment's controller, where the test goes into the folder and back out by two routes.
 * It is then renamed through the long-press menu's edit form and finally deleted. The stored share
 * is looked up with NetworkTab.saved by name, and every step that depends on the network or a
 * background result waits with Hosts.waitFor.
 */
package renterix.me.player.api.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renterix.me.player.Hosts.waitFor;
import static renterix.me.player.api.controller.NetworkTab.chooseFromMenu;
import static renterix.me.player.api.controller.NetworkTab.fill;
import static renterix.me.player.api.controller.NetworkTab.index;
import static renterix.me.player.api.controller.NetworkTab.openFile;
import static renterix.me.player.api.controller.NetworkTab.openServer;
import static renterix.me.player.api.controller.NetworkTab.saved;
import static renterix.me.player.api.controller.NetworkTab.titles;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import org.apache.ftpserver.FtpServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renterix.me.player.Hosts;
import renterix.me.player.R;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.view.activity.FragmentDialogActivity;
import renterix.me.player.view.fragment.FtpFragment;
import renterix.me.player.view.fragment.ServerListFragment;

/**
 * An FTP share on an FTP server started here: added through FtpFragment with a file-name encoding,
 * browsed from the network tab (down a folder and back up), then edited and removed through the
 * server list's long press menu.
 */
@RunWith(RobolectricTestRunner.class)
public class FtpShareTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aShareWithItsEncodingIsAddedBrowsedEditedAndRemoved() throws Exception {
        // Hosts.device prepares the application before any fragment is hosted.
        Hosts.device(app);
        File home = tmp.newFolder();
        new File(home, "电影").mkdir();
        Files.write(new File(home, "电影/片.mp4").toPath(), new byte[100]);
        FtpServer ftp = Hosts.ftp(home, "u", "p");
        try {
            // The share is named after the FTP port, so its name differs from one server start to
            // the next.
            String name = "ftp" + Hosts.ftpPort(ftp);
            PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("ftp.code", 0).commit();
            FtpFragment form = new FtpFragment();
            FragmentActivity formActivity = Hosts.host(form);
            // fill sets the texts in pairs of field id and value, in the order given.
            fill(form, R.id.server_ip_field, "127.0.0.1", R.id.server_port_field, String.valueOf(Hosts.ftpPort(ftp)),
                    R.id.server_password_field, "/", R.id.server_share_field, "u",
                    R.id.server_path_field, "p", R.id.server_name_field, name);
            form.connect();
            // The form finishes its activity only after connect succeeds, so the test waits for
            // that rather than checking at once.
            waitFor(formActivity::isFinishing);
            // Result code 1 is what the add form returns after saving a share.
            assertEquals(1, shadowOf(formActivity).getResultCode());
            assertEquals("UTF-8", saved(app, name).getCharset());

            ServerListFragment tab = new ServerListFragment();
            FragmentActivity tabActivity = Hosts.host(tab);
            ServerBrowserController controller = tab.serverListController;
            openServer(controller, name);
            // Reading the Chinese folder name back correctly shows that the file names were
            // decoded with the saved charset.
            assertEquals("[电影]", titles(controller));
            openFile(controller, tabActivity, "电影");
            waitFor(() -> "[片.mp4]".equals(titles(controller)));
            // Up, then the server's crumb, go back to the top folder.
            View up = tabActivity.findViewById(R.id.add_resource_btn);
            assertTrue(up.isShown());
            up.performClick();
            waitFor(() -> "[电影]".equals(titles(controller)));
            openFile(controller, tabActivity, "电影");
            waitFor(() -> "[片.mp4]".equals(titles(controller)));
            // The first child of the path container is the server's crumb, so clicking it returns
            // to the share's top folder.
            View crumb = controller.pathContainer.getChildAt(0);
            assertTrue(crumb.isShown());
            crumb.performClick();
            waitFor(() -> "[电影]".equals(titles(controller)));

            // Edit: the long press menu's "change" opens the server's form; its result replaces the row.
            chooseFromMenu(controller, name, R.string.change_resource);
            Intent edit = shadowOf(tabActivity).getNextStartedActivity();
            assertEquals(FragmentDialogActivity.class.getName(), edit.getComponent().getClassName());
            // The captured intent is built into a real activity here, because the test runner does
            // not launch started activities by itself.
            FragmentDialogActivity dialog = Robolectric.buildActivity(FragmentDialogActivity.class, edit).setup().get();
            EditText nameField = (EditText) dialog.findViewById(R.id.server_name_field);
            nameField.setText(name + "b");
            // The done action on the name field submits the edit form, just as the connect button
            // would.
            nameField.onEditorAction(EditorInfo.IME_ACTION_DONE);
            waitFor(dialog::isFinishing);
            // Result code 3 marks an edited share.
            assertEquals(3, shadowOf(dialog).getResultCode());
            // The dialog was not started for a result from the tab, so its result is passed to the
            // tab by hand, with request code 1.
            tab.onActivityResult(1, 3, shadowOf(dialog).getResultIntent());
            assertTrue(index(controller, name + "b") >= 0);
            assertNotNull(saved(app, name + "b"));

            // Remove: the long press menu's "delete" drops the row and the stored share.
            chooseFromMenu(controller, name + "b", R.string.delete_resource);
            // The row goes at once, but the stored share is polled until it is gone.
            assertEquals(-1, index(controller, name + "b"));
            waitFor(() -> saved(app, name + "b") == null);
        } finally {
            ftp.stop();
        }
    }
}
