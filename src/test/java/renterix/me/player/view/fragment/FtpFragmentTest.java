/*
 * Fills the FTP add form field by field with the helpers from SambaFragmentTest, checking each
 * field's hint, against a server that needs user u and password p. Connect is pressed three times,
 * each time with one bad input: an empty address, then a closed port, then a wrong password. Each
 * press must give exactly one matching toast and leave the form open. With the right password the
 * form must finish with result code 1 and return the share under "extra.server", and the folder
 * API must list it too.
 */
package renterix.me.player.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renterix.me.player.Hosts.waitFor;
import static renterix.me.player.view.fragment.SambaFragmentTest.closedPort;
import static renterix.me.player.view.fragment.SambaFragmentTest.connectShowsOnce;
import static renterix.me.player.view.fragment.SambaFragmentTest.picker;
import static renterix.me.player.view.fragment.SambaFragmentTest.tap;
import static renterix.me.player.view.fragment.SambaFragmentTest.type;

import android.app.Application;
import android.text.InputType;
import android.widget.EditText;

import org.apache.ftpserver.FtpServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renterix.me.player.Hosts;
import renterix.me.player.R;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.view.activity.FragmentDialogActivity;

/**
 * The FTP add form, reached from the network tab's server type picker and filled as a user does,
 * against an FTP server with a user and password.
 */
@RunWith(RobolectricTestRunner.class)
public class FtpFragmentTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * This is the context used for the folder API lookup at the end.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void addsAServerWithUserAndPasswordAfterAnEmptyAddressABadPortAndAWrongPassword() throws Exception {
        // The finally block stops the server even when an assertion fails.
        FtpServer ftp = Hosts.ftp(tmp.newFolder(), "u", "p");
        try {
            FragmentDialogActivity form = picker();
            tap(form, R.id.ftp_item);

            // The FTP form starts with port 21 filled in.
            assertEquals("21", ((EditText) form.findViewById(R.id.server_port_field)).getText().toString());
            assertTrue(form.findViewById(R.id.anonymous_switch).isShown());
            // With an empty address, the first Connect must fail with the ip_is_not_null message.
            type(form, R.id.server_ip_field, R.string.server_ip, "");
            type(form, R.id.server_port_field, R.string.server_port, String.valueOf(closedPort()));
            type(form, R.id.server_share_field, R.string.server_user, "u");
            // On this form the hints show what each field holds: the share field takes the user
            // and the path field takes the password.
            EditText password = type(form, R.id.server_path_field, R.string.server_password, "wrong");
            // Masking with TYPE_MASK_VARIATION keeps only the variation bits, so the check passes
            // for a password field of any input class.
            assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD,
                    password.getInputType() & InputType.TYPE_MASK_VARIATION);
            type(form, R.id.server_password_field, R.string.server_path, "");
            type(form, R.id.server_name_field, R.string.server_name, "files");
            connectShowsOnce(form, form.getString(R.string.ip_is_not_null));
            type(form, R.id.server_ip_field, R.string.server_ip, "127.0.0.1");
            connectShowsOnce(form, form.getString(R.string.server_unreachable));
            // With the right port and the wrong password, the server is reached and the check must
            // fail on authentication.
            type(form, R.id.server_port_field, R.string.server_port, String.valueOf(Hosts.ftpPort(ftp)));
            connectShowsOnce(form, form.getString(R.string.authenticate_error));

            type(form, R.id.server_path_field, R.string.server_password, "p");
            tap(form, R.id.client_clear_port);
            // The form closes only after the asynchronous check, so the test waits for it.
            waitFor(form::isFinishing);
            assertEquals(1, shadowOf(form).getResultCode());
            NetworkShare added = (NetworkShare) shadowOf(form).getResultIntent().getSerializableExtra("extra.server");
            assertEquals("files", added.getName());
            // contains compares with NetworkShare.equals, so the saved list must hold a share
            // equal to the returned one.
            assertTrue(ApiRegistry.getFolderApi(app).getAll().contains(added));
        } finally {
            ftp.stop();
        }
    }
}
