/*
 * Checks an SMB share on an external Samba server whose port and password come from Hosts.smb.
 * Each run adds a uniquely named folder holding a subfolder and three files of different sizes. A
 * wrong login is refused and nothing is stored; the right one saves the share. The network tab
 * then lists, sorts and opens its files, and once the stored account no longer fits, the server's
 * row asks for credentials again. Shares are looked up with NetworkTab.saved by their share path,
 * because the display name given is "nas".
 */
package renterix.me.player.api.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static renterix.me.player.Hosts.waitFor;
import static renterix.me.player.api.controller.NetworkTab.fill;
import static renterix.me.player.api.controller.NetworkTab.openFile;
import static renterix.me.player.api.controller.NetworkTab.openServer;
import static renterix.me.player.api.controller.NetworkTab.saved;
import static renterix.me.player.api.controller.NetworkTab.tapServer;
import static renterix.me.player.api.controller.NetworkTab.titles;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import renterix.me.player.Hosts;
import renterix.me.player.R;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.view.activity.CorePlayerActivity;
import renterix.me.player.view.activity.SlideActivity;
import renterix.me.player.view.fragment.SambaFragment;
import renterix.me.player.view.fragment.ServerListFragment;

/**
 * An SMB share on the Samba server of .ci/run: added through SambaFragment, then browsed, sorted
 * and opened from the network tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SmbShareTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aShareIsCheckedWhenAddedThenBrowsedSortedAndOpened() throws Exception {
        Hosts.device(app);
        Properties smb = Hosts.smb();
        // nanoTime keeps each run's folder separate from earlier runs on the same Samba server.
        String root = "share/tab" + System.nanoTime();
        // substring(6) removes the six characters of "share/", so the folder is created under the
        // share's local directory at the path that follows the share name.
        File folder = new File(Hosts.smbFolder(), root.substring(6));
        new File(folder, "Docs").mkdirs();
        Files.write(new File(folder, "a.mkv").toPath(), new byte[5000]);
        Files.write(new File(folder, "b.mp4").toPath(), new byte[1000]);
        Files.write(new File(folder, "c.jpg").toPath(), new byte[10]);

        // A wrong password is refused: nothing is saved and the form stays open for another try.
        SambaFragment form = new SambaFragment();
        FragmentActivity formActivity = Hosts.host(form);
        // The field filled with "wrong" is the one filled with the real password on the second
        // attempt below.
        fill(form, R.id.server_ip_field, "127.0.0.1", R.id.server_port_field, smb.getProperty("port"),
                R.id.server_password_field, root, R.id.server_share_field, "root",
                R.id.server_path_field, "wrong", R.id.server_name_field, "nas");
        form.connectServer();
        // The latest dialog is the connection progress dialog, and it closes when the attempt
        // fails.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The form stays open after the refusal, so the same fragment can be filled in and tried
        // again.
        assertFalse(formActivity.isFinishing());
        assertNull(saved(app, root));
        fill(form, R.id.server_path_field, smb.getProperty("password"));
        form.connectServer();
        waitFor(formActivity::isFinishing);
        assertEquals(1, shadowOf(formActivity).getResultCode());
        assertNotNull(saved(app, root));

        ServerListFragment tab = new ServerListFragment();
        FragmentActivity tabActivity = Hosts.host(tab);
        ServerBrowserController controller = tab.serverListController;
        // openServer waits until the list has files, so the titles are read only after the listing
        // has arrived.
        openServer(controller, root);
        assertEquals("[Docs, a.mkv, b.mp4, c.jpg]", titles(controller));
        // After sortFiles(1, 0), Docs stays first and b.mp4 (1000 bytes) comes ahead of a.mkv
        // (5000 bytes).
        controller.sortFiles(1, 0);
        assertEquals("[Docs, b.mp4, a.mkv, c.jpg]", titles(controller));

        // The URL puts user root and the password in front of the address, port and share path,
        // and the video's path is built on it.
        String base = "smb://root:" + smb.getProperty("password") + "@127.0.0.1:" + smb.getProperty("port") + "/" + root;
        Intent play = openFile(controller, tabActivity, "a.mkv");
        assertEquals(CorePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(base + "/a.mkv", play.getStringExtra("video.path.extra"));
        assertEquals(1, play.getIntExtra("video.type", 0));
        // c.jpg opens the slide show rather than the player, at position 0 and not at its row
        // index of 3.
        Intent slides = openFile(controller, tabActivity, "c.jpg");
        assertEquals(SlideActivity.class.getName(), slides.getComponent().getClassName());
        assertEquals(0, slides.getIntExtra("pic.posotion", -1));

        // A saved share whose password no longer fits asks for the credentials again.
        NetworkShare stale = saved(app, root);
        stale.setAccount("changed");
        ApiRegistry.getFolderApi(app).saveShare(stale);
        // The controller reloads its servers from the store in the background, so the test waits
        // until its copy shows the new account.
        controller.refreshServers();
        waitFor(() -> "changed".equals(controller.getServers().get(NetworkTab.index(controller, root)).getAccount()));
        tapServer(controller, root);
        // The credentials dialog is recognised by its OK button, because the latest dialog may
        // still be the progress dialog.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.credential_ok) != null);
        Dialog credentials = ShadowDialog.getLatestDialog();
        ((EditText) credentials.findViewById(R.id.credential_user_edit)).setText("root");
        ((EditText) credentials.findViewById(R.id.credential_pass_edit)).setText(smb.getProperty("password"));
        credentials.findViewById(R.id.credential_ok).performClick();
        // Four entries mean the folder was listed again with the new credentials.
        waitFor(() -> controller.fileAdapter.getCount() == 4);
        assertEquals(smb.getProperty("password"), saved(app, root).getAccount());
    }
}
