/*
 * Adds an FTP share named files to the main screen, opens its edit screen, renames it to films,
 * switches its encoding from UTF-8 to BIG5 and presses Connect. The drawer must then list films,
 * and NetworkTab.saved must find nothing under the old name and a BIG5 share under the new one, so
 * the edit replaces the stored share rather than adding a second one.
 */
package renterix.me.player.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static renterix.me.player.view.fragment.SambaFragmentTest.tap;
import static renterix.me.player.view.fragment.SambaFragmentTest.type;

import android.widget.ListView;

import org.apache.ftpserver.FtpServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renterix.me.player.Hosts;
import renterix.me.player.R;
import renterix.me.player.api.controller.NetworkTab;
import renterix.me.player.view.activity.FragmentDialogActivity;
import renterix.me.player.view.activity.Launcher;
import renterix.me.player.view.activity.MainActivity;

/** An FTP share's edit screen: another encoding and a new name are saved by Connect. */
@RunWith(RobolectricTestRunner.class)
public class FtpShareEditTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void anotherEncodingAndANewNameAreSavedByConnectAndTheScreenCloses() throws Exception {
        // The finally block stops the server even when an assertion fails.
        FtpServer ftp = Hosts.ftp(tmp.newFolder(), "u", "p");
        try {
            MainActivity main = Launcher.launch().get();
            // No encoding is chosen while adding, so the edit screen below must show UTF-8.
            ShareForms.addFtp(main, ftp, "files");

            FragmentDialogActivity edit = ShareForms.edit(main, "files");
            assertEquals("UTF-8", ShareForms.encoding(edit));
            type(edit, R.id.server_name_field, R.string.server_name, "films");
            ShareForms.chooseEncoding(edit, "BIG5");
            assertEquals("BIG5", ShareForms.encoding(edit));
            // client_clear_port is Connect, which saves the edited name and encoding.
            tap(edit, R.id.client_clear_port);
            ShareForms.finishInto(edit, main);

            ListView servers = (ListView) main.findViewById(R.id.server_drawer_list);
            // The drawer updates asynchronously, so the test waits for the renamed row.
            Hosts.waitFor(() -> ShareForms.row(servers, "films") != null);
            // The old name must be gone from the stored shares, not only from the drawer.
            assertNull(NetworkTab.saved(RuntimeEnvironment.getApplication(), "files"));
            assertEquals("BIG5", NetworkTab.saved(RuntimeEnvironment.getApplication(), "films").getCharset());
        } finally {
            ftp.stop();
        }
    }
}
