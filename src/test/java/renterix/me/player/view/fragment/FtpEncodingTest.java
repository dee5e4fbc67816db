/*
 * Starts an FTP server whose home holds a directory named 电影, then adds a share named gbk through
 * the add form after switching its encoding from the default UTF-8 to GBK. The share's edit screen
 * must show GBK, which shows that the choice was saved with the share. Finally the share is opened
 * from the drawer, and the browser list must show the name as a GBK session would read it.
 */
package renterix.me.player.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static renterix.me.player.Hosts.waitFor;
import static renterix.me.player.view.fragment.SambaFragmentTest.picker;
import static renterix.me.player.view.fragment.SambaFragmentTest.tap;

import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.ftpserver.FtpServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renterix.me.player.Hosts;
import renterix.me.player.R;
import renterix.me.player.view.activity.FragmentDialogActivity;
import renterix.me.player.view.activity.Launcher;
import renterix.me.player.view.activity.MainActivity;

/** The FTP add form's encoding row: the encoding chosen there is saved with the share and used by its session. */
@RunWith(RobolectricTestRunner.class)
public class FtpEncodingTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void anEncodingChosenOnTheAddFormShowsOnTheEditScreenAndItsSessionReadsNamesWithIt() throws Exception {
        File home = tmp.newFolder();
        new File(home, "电影").mkdir();
        // The server takes user u and password p, and the finally block stops it even when an
        // assertion fails.
        FtpServer ftp = Hosts.ftp(home, "u", "p");
        try {
            MainActivity main = Launcher.launch().get();
            // The picker is opened from this main screen so the new share shows up in the same
            // drawer that is searched below.
            FragmentDialogActivity form = picker(main);
            tap(form, R.id.ftp_item);
            // The form starts at UTF-8 before any choice is made.
            assertEquals("UTF-8", ShareForms.encoding(form));
            ShareForms.chooseEncoding(form, "GBK");
            assertEquals("GBK", ShareForms.encoding(form));
            ShareForms.fillFtp(form, ftp, "gbk");
            // client_clear_port is the Connect button, and correct credentials let the form
            // finish.
            tap(form, R.id.client_clear_port);
            ShareForms.finishInto(form, main);

            FragmentDialogActivity edit = ShareForms.edit(main, "gbk");
            assertEquals("GBK", ShareForms.encoding(edit));

            // The server sends UTF-8 names, which a GBK session reads as other characters.
            ListView servers = (ListView) main.findViewById(R.id.server_drawer_list);
            View share = ShareForms.row(servers, "gbk");
            servers.performItemClick(share, servers.getPositionForView(share), 0);
            // The expected row text is built the same way the session reads the name: the UTF-8
            // bytes of 电影 decoded as GBK.
            String read = new String("电影".getBytes(StandardCharsets.UTF_8), "GBK");
            ListView files = (ListView) main.findViewById(R.id.server_browser_list);
            // A session that read names as UTF-8 would show 电影 itself and never produce this row.
            waitFor(() -> ShareForms.row(files, read) != null);
        } finally {
            ftp.stop();
        }
    }
}
