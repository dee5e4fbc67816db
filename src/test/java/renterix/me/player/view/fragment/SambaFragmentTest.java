/*
 * Holds the form helpers shared with the FTP and encoding tests, plus one test of the SMB add
 * form. Each helper asserts what a user could see before acting: tap needs the view to be shown,
 * type needs the field shown with the expected hint, and connectShowsOnce needs exactly one new
 * toast and a form still open. The test reaches the SMB form through picker, fails Connect with an
 * empty address, a closed port and a wrong password, then connects with the settings Hosts.smb
 * returns and expects result code 1 and a share saved in the folder API.
 */
package renterix.me.player.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renterix.me.player.Hosts.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import java.net.ServerSocket;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import renterix.me.player.Hosts;
import renterix.me.player.R;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.view.activity.FragmentDialogActivity;
import renterix.me.player.view.activity.Launcher;

/**
 * The SMB add form, reached from the network tab's server type picker and filled as a user does,
 * against the Samba server of .ci/run.
 */
@RunWith(RobolectricTestRunner.class)
public class SambaFragmentTest {

    /**
     * This is the context used for the folder API lookup at the end.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Running pending fragment transactions after the click attaches any fragment the click
     * showed, so the next findViewById can see its views. The cast means the screen must be a
     * FragmentActivity.
     */
    static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        // isShown is false if the view or any of its ancestors is not visible, so a hidden button
        // fails here instead of being clicked.
        assertTrue(view.isShown());
        view.performClick();
        ((FragmentActivity) screen).getSupportFragmentManager().executePendingTransactions();
    }

    /** Types into the field, which shows with the label. */
    static EditText type(Activity form, int field, int label, String text) {
        EditText edit = (EditText) form.findViewById(field);
        assertTrue(edit.isShown());
        // Checking the hint ties each call to the label a user reads, which matters where a
        // field's id and its label differ.
        assertEquals(form.getString(label), edit.getHint().toString());
        edit.setText(text);
        return edit;
    }

    /** Taps Connect and waits for the check to end with the message, shown once. */
    static void connectShowsOnce(Activity form, String message) throws Exception {
        // The count before the tap lets the wait and the exact check see only toasts from this
        // Connect; a second toast would fail the check for one more.
        int shown = ShadowToast.shownToastCount();
        tap(form, R.id.client_clear_port);
        // The test also waits for the latest dialog to close, so the check has fully ended before
        // the counts are read.
        waitFor(() -> ShadowToast.shownToastCount() > shown && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // A failed check must leave the form open for another try.
        assertFalse(form.isFinishing());
    }

    static int closedPort() throws Exception {
        // Binding port 0 lets the system pick a free port, and closing the socket on return leaves
        // that port with nothing listening.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * The server type picker, opened from the "add" image of the network tab, reached from the launcher. Wi-Fi
     * comes up once the main screen shows, so no mDNS search leaves this machine.
     */
    static FragmentDialogActivity picker() throws Exception {
        return picker(Launcher.launch().get());
    }

    static FragmentDialogActivity picker(FragmentActivity main) throws Exception {
        // Tab index 2 of the view pager is the network tab, whose add image opens the picker.
        Hosts.device(RuntimeEnvironment.getApplication());
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        // The add image shows only after the page switch settles, and tap would fail on a hidden
        // view.
        waitFor(() -> main.findViewById(R.id.add_resource_img_bg).isShown());
        tap(main, R.id.add_resource_img_bg);
        Intent picker = shadowOf(main).getNextStartedActivity();
        // The started intent is built into its own activity because the launch is not followed
        // automatically.
        return Robolectric.buildActivity(FragmentDialogActivity.class, picker).setup().get();
    }

    @Test
    public void addsAShareWithUserAndPasswordAfterAnEmptyAddressABadPortAndAWrongPassword() throws Exception {
        // The picker's workgroup scan asks NetBIOS by broadcast: it stays on this machine.
        jcifs.Config.setProperty("jcifs.netbios.baddr", "127.0.0.1");
        // These properties supply the server's port and the correct password used below.
        Properties smb = Hosts.smb();
        FragmentDialogActivity form = picker();
        tap(form, R.id.smb_item);
        tap(form, R.id.add_server);

        // The field with the password id stays hidden on this form; the password goes into the
        // path field, as its hint shows.
        assertFalse(form.findViewById(R.id.server_password_field).isShown());
        type(form, R.id.server_ip_field, R.string.server_ip, "");
        type(form, R.id.server_port_field, R.string.server_port, String.valueOf(closedPort()));
        type(form, R.id.server_user_field, R.string.server_domain, "");
        type(form, R.id.server_share_field, R.string.server_user, "root");
        EditText password = type(form, R.id.server_path_field, R.string.server_password, "wrong");
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD,
                password.getInputType() & InputType.TYPE_MASK_VARIATION);
        type(form, R.id.server_name_field, R.string.server_name, "nas");
        connectShowsOnce(form, form.getString(R.string.ip_is_not_null));
        type(form, R.id.server_ip_field, R.string.server_ip, "127.0.0.1");
        connectShowsOnce(form, form.getString(R.string.server_unreachable));
        type(form, R.id.server_port_field, R.string.server_port, smb.getProperty("port"));
        // With the right port and the wrong password, the check must fail on authentication.
        connectShowsOnce(form, form.getString(R.string.authenticate_error));

        type(form, R.id.server_path_field, R.string.server_password, smb.getProperty("password"));
        tap(form, R.id.client_clear_port);
        waitFor(form::isFinishing);
        // The test expects result code 1 and the new share under "extra.server", as the FTP form
        // returns them.
        assertEquals(1, shadowOf(form).getResultCode());
        NetworkShare added = (NetworkShare) shadowOf(form).getResultIntent().getSerializableExtra("extra.server");
        assertEquals("nas", added.getName());
        assertTrue(ApiRegistry.getFolderApi(app).getAll().contains(added));
    }
}
