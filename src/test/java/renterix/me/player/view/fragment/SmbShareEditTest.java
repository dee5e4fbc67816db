/*
 * Adds an SMB share named nas for user root through the type picker's SMB add form, against the
 * Samba server whose port and password Hosts.smb reports, then renames it to home on its edit
 * screen. Each Connect is followed by ShareForms.finishInto, which waits for the form to finish
 * and hands its result to the main screen. The test passes once a row reading home is shown in the
 * network tab's list and the store holds a share under that name.
 */
package renterix.me.player.view.fragment;

import static org.junit.Assert.assertNotNull;
import static renterix.me.player.view.fragment.SambaFragmentTest.picker;
import static renterix.me.player.view.fragment.SambaFragmentTest.tap;
import static renterix.me.player.view.fragment.SambaFragmentTest.type;

import android.widget.ListView;

import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renterix.me.player.Hosts;
import renterix.me.player.R;
import renterix.me.player.api.controller.NetworkTab;
import renterix.me.player.view.activity.FragmentDialogActivity;
import renterix.me.player.view.activity.Launcher;
import renterix.me.player.view.activity.MainActivity;

/** An SMB share's edit screen, on the Samba server of .ci/run, saves a new name by Connect. */
@RunWith(RobolectricTestRunner.class)
public class SmbShareEditTest {

    @Test
    public void connectSavesTheEditedShare() throws Exception {
        // Set before the SMB screen opens, so the workgroup scan it runs uses the loopback
        // broadcast address.
        jcifs.Config.setProperty("jcifs.netbios.baddr", "127.0.0.1");
        Properties smb = Hosts.smb();
        MainActivity main = Launcher.launch().get();
        FragmentDialogActivity form = picker(main);
        tap(form, R.id.smb_item);
        tap(form, R.id.add_server);
        type(form, R.id.server_ip_field, R.string.server_ip, "127.0.0.1");
        type(form, R.id.server_port_field, R.string.server_port, smb.getProperty("port"));
        type(form, R.id.server_share_field, R.string.server_user, "root");
        type(form, R.id.server_path_field, R.string.server_password, smb.getProperty("password"));
        type(form, R.id.server_name_field, R.string.server_name, "nas");
        tap(form, R.id.client_clear_port);
        // The add form finishes only after its Connect check passes, so this also waits for the
        // login to the Samba server to succeed.
        ShareForms.finishInto(form, main);

        // The edit screen is reached by long-pressing the nas row and choosing the change item in
        // the menu that opens.
        FragmentDialogActivity edit = ShareForms.edit(main, "nas");
        type(edit, R.id.server_name_field, R.string.server_name, "home");
        tap(edit, R.id.client_clear_port);
        ShareForms.finishInto(edit, main);
        ListView servers = (ListView) main.findViewById(R.id.server_drawer_list);
        // The row is polled for, because the tab's list updates after the result arrives; only
        // then is the store checked.
        Hosts.waitFor(() -> ShareForms.row(servers, "home") != null);
        assertNotNull(NetworkTab.saved(RuntimeEnvironment.getApplication(), "home"));
    }
}
