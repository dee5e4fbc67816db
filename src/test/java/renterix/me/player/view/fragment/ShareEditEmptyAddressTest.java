package renterix.me.player.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static renterix.me.player.view.fragment.SambaFragmentTest.tap;
import static renterix.me.player.view.fragment.SambaFragmentTest.type;

import org.apache.ftpserver.FtpServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import renterix.me.player.Hosts;
import renterix.me.player.R;
import renterix.me.player.api.controller.NetworkTab;
import renterix.me.player.view.activity.FragmentDialogActivity;
import renterix.me.player.view.activity.Launcher;
import renterix.me.player.view.activity.MainActivity;

/** A share's edit screen with its address cleared: Connect shows the toast, the screen and the share stay. */
@RunWith(RobolectricTestRunner.class)
public class ShareEditEmptyAddressTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void connectWithAnEmptyAddressShowsTheToastAndKeepsTheScreenAndTheShare() throws Exception {
        // The server serves a fresh temporary folder to user u with password p, the credentials
        // that ShareForms.addFtp types into the form.
        FtpServer ftp = Hosts.ftp(tmp.newFolder(), "u", "p");
        try {
            MainActivity main = Launcher.launch().get();
            ShareForms.addFtp(main, ftp, "files");

            FragmentDialogActivity edit = ShareForms.edit(main, "files");
            // An empty string replaces the typed address in the field that the server_ip label
            // names.
            type(edit, R.id.server_ip_field, R.string.server_ip, "");
            tap(edit, R.id.client_clear_port);
            assertEquals(edit.getString(R.string.ip_is_not_null), ShadowToast.getTextOfLatestToast());
            assertFalse(edit.isFinishing());
            // The saved share is read back by name from the app's store, so its unchanged host
            // shows that the refused Connect wrote nothing.
            assertEquals("127.0.0.1", NetworkTab.saved(RuntimeEnvironment.getApplication(), "files").getHost());
        } finally {
            ftp.stop();
        }
    }
}
