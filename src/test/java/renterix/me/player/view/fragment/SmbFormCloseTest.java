package renterix.me.player.view.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static renterix.me.player.view.fragment.SambaFragmentTest.picker;
import static renterix.me.player.view.fragment.SambaFragmentTest.tap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renterix.me.player.R;
import renterix.me.player.view.activity.FragmentDialogActivity;

/** The SMB add form's Close button, on the form opened from the SMB screen of the server type picker. */
@RunWith(RobolectricTestRunner.class)
public class SmbFormCloseTest {

    @Test
    public void closeLeavesTheFormForTheScreenBeforeIt() throws Exception {
        // The SMB screen's workgroup scan asks NetBIOS by broadcast: it stays on this machine.
        jcifs.Config.setProperty("jcifs.netbios.baddr", "127.0.0.1");
        FragmentDialogActivity picker = picker();
        tap(picker, R.id.smb_item);
        tap(picker, R.id.add_server);
        assertTrue(picker.findViewById(R.id.server_ip_field).isShown());

        tap(picker, R.id.client_clear_action);
        assertNull(picker.findViewById(R.id.server_ip_field));
        assertTrue(picker.findViewById(R.id.add_server).isShown());
        assertFalse(picker.isFinishing());
    }
}
